/*
 * Binds AudioSceneFieldActivity's views to its fields and sends taps on the play/pause and save
 * buttons to onViewClick. The constructor looks up each view by id in the source, by default the
 * window's decor view, failing if a required id is missing or has the wrong type. Clickable views
 * are also held here so unbind can remove their listeners, and unbind, allowed only once, clears
 * the activity fields too.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

public class AudioSceneFieldActivity_ViewBinding implements Unbinder {
  public AudioSceneFieldActivity target;

  public View playPauseButton;

  public View saveFormatButton;

  @UiThread
  public AudioSceneFieldActivity_ViewBinding(AudioSceneFieldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioSceneFieldActivity_ViewBinding(final AudioSceneFieldActivity target, View source) {
    this.target = target;

    View view;
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
    // The play/pause button is both a field and a click target, so its raw view is kept in
    // playPauseButton for unbind.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
    playPauseButton = view;
    // Both listeners forward to onViewClick, which chooses the action by view id; the debouncing
    // listener ignores a repeat tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    // The save button has no activity field and is kept only here for its listener.
    view = Utils.findRequiredView(source, R.id.btn_save_format, "method 'onViewClick'");
    saveFormatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSceneFieldActivity target = this.target;
    // A null target shows that unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.tvFilePath = null;
    target.audioWave = null;
    target.btnPlayPause = null;
    target.playSeekBar = null;

    // Removing the listeners drops their hold on the activity before the references are cleared.
    playPauseButton.setOnClickListener(null);
    playPauseButton = null;
    saveFormatButton.setOnClickListener(null);
    saveFormatButton = null;
  }
}
