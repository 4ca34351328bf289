/*
 * Connects VideoEditGridActivity's view fields to the views with matching ids and clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup throws if
 * the id is missing or the view has the wrong type. unbind nulls the target before clearing the
 * fields, so a second call throws.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class VideoEditGridActivity_ViewBinding implements Unbinder {
  public VideoEditGridActivity target;

  @UiThread
  public VideoEditGridActivity_ViewBinding(VideoEditGridActivity target) {
    // The decor view is the window root, so it contains every view in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditGridActivity_ViewBinding(VideoEditGridActivity target, View source) {
    this.target = target;

    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_grid, "field 'videoRecyclerView'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    target.tvNoPermission = Utils.findRequiredViewAsType(source, R.id.tv_no_permission, "field 'tvNoPermission'", TextView.class);
    target.tvNoMedia = Utils.findRequiredViewAsType(source, R.id.tv_no_media, "field 'tvNoMedia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditGridActivity target = this.target;
    // A null target means unbind already ran; the exception reports the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fields lets the activity release its views after unbinding.
    target.videoRecyclerView = null;
    target.adContainer = null;
    target.btnMenu = null;
    target.tvNoPermission = null;
    target.tvNoMedia = null;
  }
}
