/*
 * Binds AudioConvertActivity's five view fields by id and routes clicks on the play/pause and
 * save-format buttons to its onViewClick. Each lookup is required, so a missing view fails at once
 * with the field or method named in the message. Both listeners are DebouncingOnClickListener
 * instances, which drop a click that arrives right after another. unbind clears the fields,
 * detaches both listeners and refuses a second call.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

public class AudioConvertActivity_ViewBinding implements Unbinder {
  public AudioConvertActivity target;

  /**
   * Both button views are kept only so unbind can remove their listeners.
   */
  public View viewBtnPlayPause;

  public View viewBtnSaveFormat;

  @UiThread
  public AudioConvertActivity_ViewBinding(AudioConvertActivity target) {
    // With no view given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioConvertActivity_ViewBinding(final AudioConvertActivity target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
    // One lookup serves both the field cast and the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
    viewBtnPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    // Only the listener is bound here; the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_save_format, "method 'onViewClick'");
    viewBtnSaveFormat = view;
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
    AudioConvertActivity target = this.target;
    // A second call throws, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.tvFilePath = null;
    target.audioWave = null;
    target.btnPlayPause = null;
    target.playSeekBar = null;

    // Listeners are detached so the views no longer call into the activity.
    viewBtnPlayPause.setOnClickListener(null);
    viewBtnPlayPause = null;
    viewBtnSaveFormat.setOnClickListener(null);
    viewBtnSaveFormat = null;
  }
}
