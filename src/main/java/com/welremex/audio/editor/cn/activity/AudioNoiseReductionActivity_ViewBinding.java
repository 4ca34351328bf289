/*
 * Binds AudioNoiseReductionActivity's views by id into its fields and sends clicks on the
 * play/pause and start buttons to onViewClick. The constructor does every lookup at once, and
 * unbind undoes them and may be called only once.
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

public class AudioNoiseReductionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  public AudioNoiseReductionActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  public View playPauseView;

  public View startSeparationView;

  @UiThread
  public AudioNoiseReductionActivity_ViewBinding(AudioNoiseReductionActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioNoiseReductionActivity_ViewBinding(final AudioNoiseReductionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the member in that error.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
    // The play button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
    playPauseView = view;
    // The debouncing listener drops a rapid repeat click, then forwards the clicked view to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    // The start button has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.btn_start_separation, "method 'onViewClick'");
    startSeparationView = view;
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
    AudioNoiseReductionActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.tvFilePath = null;
    target.audioWave = null;
    target.btnPlayPause = null;
    target.playSeekBar = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    startSeparationView.setOnClickListener(null);
    startSeparationView = null;

  }
}
