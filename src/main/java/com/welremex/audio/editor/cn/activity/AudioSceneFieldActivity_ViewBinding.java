package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import b.b.c_2;
import b.b.f_2;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

/**
 * Binds the activity's views and its onViewClick handler. unbind() undoes this and may run only
 * once.
 */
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
    target.adContainer = f_2.c(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvFilePath = f_2.c(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    target.audioWave = f_2.c(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
    // Play/pause is bound both as a field and as a click target. Save-format, below, is bound only
    // for clicks.
    view = f_2.a(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
    target.btnPlayPause = f_2.a(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
    playPauseButton = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.playSeekBar = f_2.c(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    view = f_2.a(source, R.id.btn_save_format, "method 'onViewClick'");
    saveFormatButton = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSceneFieldActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.tvFilePath = null;
    target.audioWave = null;
    target.btnPlayPause = null;
    target.playSeekBar = null;

    // Detaching the listeners drops the handlers' references to the activity.
    playPauseButton.setOnClickListener(null);
    playPauseButton = null;
    saveFormatButton.setOnClickListener(null);
    saveFormatButton = null;
  }
}
