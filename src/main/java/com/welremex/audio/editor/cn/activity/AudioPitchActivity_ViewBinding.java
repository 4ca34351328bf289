/*
 * Binds AudioPitchActivity's views by id into its fields and sends clicks on the play/pause, speed
 * down, speed up and save buttons to onViewClick. The constructor does every lookup in one pass;
 * unbind clears the fields and listeners and throws if called a second time. onViewClick tells the
 * buttons apart by view id, so every listener here forwards the clicked view unchanged.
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

public class AudioPitchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already gone.
   */
  public AudioPitchActivity target;

  /**
   * This and the three views below are kept only so unbind can detach their click listeners.
   */
  public View playPauseView;

  public View speedDownView;

  public View speedUpView;

  public View saveView;

  @UiThread
  public AudioPitchActivity_ViewBinding(AudioPitchActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPitchActivity_ViewBinding(final AudioPitchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the member in that error message.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    // The play button is both a field and a click target, so it is looked up once, kept as a View
    // for unbind and cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
    playPauseView = view;
    // The debouncing listener drops a rapid repeat click, then forwards the view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The speed down, speed up and save buttons have no fields; only their clicks are bound, each
    // through the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_speed_down, "method 'onViewClick'");
    speedDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed_up, "method 'onViewClick'");
    speedUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
    saveView = view;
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
    AudioPitchActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.tvFilePath = null;
    target.tvSpeed = null;
    target.audioWave = null;
    target.playSeekBar = null;
    target.btnPlayPause = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    speedDownView.setOnClickListener(null);
    speedDownView = null;
    speedUpView.setOnClickListener(null);
    speedUpView = null;
    saveView.setOnClickListener(null);
    saveView = null;

  }
}
