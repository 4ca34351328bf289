/*
 * Looks up the four views AudioConcatActivity uses by id, stores them in its fields and clears
 * them again in unbind. Each lookup is required, so a missing view fails at once with the field
 * name in the message instead of leaving the field null.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.ControlScrollView;

/**
 * 音频合并
 */
public class AudioConcatActivity_ViewBinding implements Unbinder {
  public AudioConcatActivity target;

  @UiThread
  public AudioConcatActivity_ViewBinding(AudioConcatActivity target) {
    // With no view given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioConcatActivity_ViewBinding(AudioConcatActivity target, View source) {
    this.target = target;

    target.controlScrollView = Utils.findRequiredViewAsType(source, R.id.audio_concat_list, "field 'controlScrollView'", ControlScrollView.class);
    target.groupAudioContact = Utils.findRequiredViewAsType(source, R.id.group_audio_contact, "field 'groupAudioContact'", LinearLayout.class);
    target.btnConcatExport = Utils.findRequiredViewAsType(source, R.id.btn_concat_export, "field 'btnConcatExport'", Button.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioConcatActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the check above catches any later call.
    this.target = null;

    target.controlScrollView = null;
    target.groupAudioContact = null;
    target.btnConcatExport = null;
    target.adContainer = null;
  }
}
