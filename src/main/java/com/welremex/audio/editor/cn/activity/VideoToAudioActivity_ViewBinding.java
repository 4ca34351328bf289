/*
 * Binds VideoToAudioActivity's fields to views found by id, and routes clicks on the two action
 * buttons to its onViewClick. The one-argument constructor searches the activity's decor view, and
 * a missing id or wrong view type throws. The button views are kept in fields so that unbind can
 * remove their listeners. unbind nulls the target first, so a second call throws, then clears
 * every bound field.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.videoplayer.ExoPlayerControlView;
import com.welremex.audio.editor.cn.widget.ControlScrollView;

public class VideoToAudioActivity_ViewBinding implements Unbinder {
  public VideoToAudioActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  public View viewGetSourceAudio;

  public View viewGetEditAudio;

  @UiThread
  public VideoToAudioActivity_ViewBinding(VideoToAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoToAudioActivity_ViewBinding(final VideoToAudioActivity target, View source) {
    this.target = target;

    View view;
    target.controlScrollView = Utils.findRequiredViewAsType(source, R.id.control_scrollview, "field 'controlScrollView'", ControlScrollView.class);
    target.exoPlayerControlView = Utils.findRequiredViewAsType(source, R.id.exo_player_controller, "field 'exoPlayerControlView'", ExoPlayerControlView.class);
    // The two group views are bound as plain View, so their lookups check only that the id exists,
    // not the view type.
    target.groupEdit = Utils.findRequiredView(source, R.id.group_edit, "field 'groupEdit'");
    target.groupCutWave = Utils.findRequiredView(source, R.id.group_cut_wave, "field 'groupCutWave'");
    target.btnRename = Utils.findRequiredViewAsType(source, R.id.btn_rename, "field 'btnRename'", TextView.class);
    // Both buttons call the same onViewClick, which switches on the clicked view's id to pick
    // extraction or saving.
    view = Utils.findRequiredView(source, R.id.btn_get_source_audio, "method 'onViewClick'");
    viewGetSourceAudio = view;
    // DebouncingOnClickListener drops a click that comes too soon after an earlier one, so a fast
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_edit_audio, "method 'onViewClick'");
    viewGetEditAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoToAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlScrollView = null;
    target.exoPlayerControlView = null;
    target.groupEdit = null;
    target.groupCutWave = null;
    target.btnRename = null;

    // Removing the listeners drops the buttons' references back to the activity before the fields
    // are cleared.
    viewGetSourceAudio.setOnClickListener(null);
    viewGetSourceAudio = null;
    viewGetEditAudio.setOnClickListener(null);
    viewGetEditAudio = null;
  }
}
