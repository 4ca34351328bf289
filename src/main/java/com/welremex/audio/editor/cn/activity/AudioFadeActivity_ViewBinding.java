/*
 * Binds AudioFadeActivity's two fade groups and its path label by view id, and sends save-button
 * clicks to onViewClick. unbind reverses all of this, clearing the fields and the listener.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class AudioFadeActivity_ViewBinding implements Unbinder {
  public AudioFadeActivity target;

  public View btnSaveView;

  @UiThread
  public AudioFadeActivity_ViewBinding(AudioFadeActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioFadeActivity_ViewBinding(final AudioFadeActivity target, View source) {
    this.target = target;

    View view;
    target.groupFadeIn = Utils.findRequiredView(source, R.id.group_fade_in, "field 'groupFadeIn'");
    target.groupFadeOut = Utils.findRequiredView(source, R.id.group_fade_out, "field 'groupFadeOut'");
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    // The save button is only a click target, so no field on the activity receives it and the view
    // is kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
    btnSaveView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not start two exports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFadeActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupFadeIn = null;
    target.groupFadeOut = null;
    target.tvFilePath = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
