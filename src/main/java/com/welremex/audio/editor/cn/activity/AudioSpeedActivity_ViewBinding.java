/*
 * Butter Knife binding for AudioSpeedActivity: the constructor finds each required view by id,
 * fills the activity's six view fields and attaches debounced listeners that send clicks from the
 * play/pause, speed-down, speed-up and save buttons to onViewClick. Each clicked view is also kept
 * in a field of this class so unbind can detach its listener. unbind clears the activity's fields
 * and may run only once.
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

public class AudioSpeedActivity_ViewBinding implements Unbinder {
  public AudioSpeedActivity target;

  public View btnPlayPauseView;

  public View btnSpeedDownView;

  public View btnSpeedUpView;

  public View btnSaveView;

  @UiThread
  public AudioSpeedActivity_ViewBinding(AudioSpeedActivity target) {
    // Uses the window's decor view as the search root, so the layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioSpeedActivity_ViewBinding(AudioSpeedActivity target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    View view;
    // Play/pause is both a field and a click target, so it is found once and then cast to Button;
    // a missing view or wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
    btnPlayPauseView = view;
    // The debouncing listener ignores a click that follows another too closely, so one tap runs
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // The speed and save buttons are click targets only and have no field in the activity, so they
    // are kept only here.
    view = Utils.findRequiredView(source, R.id.btn_speed_down, "method 'onViewClick'");
    btnSpeedDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed_up, "method 'onViewClick'");
    btnSpeedUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSpeedActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected even if the activity
    // outlives them.
    target.adContainer = null;
    target.tvFilePath = null;
    target.tvSpeed = null;
    target.audioWave = null;
    target.playSeekBar = null;
    target.btnPlayPause = null;

    // Detaching the listeners through the kept views drops their references to the activity.
    btnPlayPauseView.setOnClickListener(null);
    btnPlayPauseView = null;
    btnSpeedDownView.setOnClickListener(null);
    btnSpeedDownView = null;
    btnSpeedUpView.setOnClickListener(null);
    btnSpeedUpView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
