/*
 * Butter Knife binding for AudioSoundFieldActivity: the constructor looks up each required view by
 * id, stores it in the activity's fields and routes both button clicks to onViewClick, and unbind
 * reverses all of it. The play/pause view is both a field and a click target, so it is looked up
 * once and then cast.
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

public class AudioSoundFieldActivity_ViewBinding implements Unbinder {
  public AudioSoundFieldActivity target;

  public View btnPlayPauseView;

  public View btnSaveFormatView;

  @UiThread
  public AudioSoundFieldActivity_ViewBinding(AudioSoundFieldActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the layout has
    // to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioSoundFieldActivity_ViewBinding(AudioSoundFieldActivity target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
    View view;
    // A missing view or a view of the wrong type makes the lookup throw, with the quoted text
    // naming the field or method.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
    btnPlayPauseView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a double
    // tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_save_format, "method 'onViewClick'");
    btnSaveFormatView = view;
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
    AudioSoundFieldActivity target = this.target;
    // Unbinding twice is an error; target is cleared first, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.tvFilePath = null;
    target.audioWave = null;
    target.btnPlayPause = null;
    target.playSeekBar = null;

    // Removing the listeners through the kept view references stops the buttons from holding the
    // activity.
    btnPlayPauseView.setOnClickListener(null);
    btnPlayPauseView = null;
    btnSaveFormatView.setOnClickListener(null);
    btnSaveFormatView = null;
  }
}
