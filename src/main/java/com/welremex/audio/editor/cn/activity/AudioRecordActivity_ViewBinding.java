/*
 * Binds AudioRecordActivity's layout views to the activity's fields and routes taps on five of
 * them to the activity's onClick. The constructor looks each view up by id in the source view,
 * which is the window's decor view by default, and assigns it to the matching activity field. Each
 * clickable view is also kept in this object so unbind can detach its listener later. unbind then
 * clears both the activity fields and the listeners, and it may run only once per binding.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;
import com.shuyu.waveview.AudioWaveView;

public class AudioRecordActivity_ViewBinding implements Unbinder {
  public AudioRecordActivity target;

  public View recordButton;

  public View recordPauseButton;

  public View resetButton;

  public View noAudioView;

  public View saveButton;

  /**
   * Uses the whole window as the lookup root, so this must run after the activity has set its
   * content view, or the required lookups fail.
   */
  @UiThread
  public AudioRecordActivity_ViewBinding(AudioRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordActivity_ViewBinding(final AudioRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveView.class);
    // The record button fills a field and gets a click handler, so the raw view is kept in
    // recordButton for unbind to detach.
    view = Utils.findRequiredView(source, R.id.record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = Utils.castView(view, R.id.record, "field 'btnRecord'", Button.class);
    recordButton = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled;
    // every bound view forwards to the same onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordPause, "field 'btnRecordPause' and method 'onClick'");
    target.btnRecordPause = Utils.castView(view, R.id.recordPause, "field 'btnRecordPause'", Button.class);
    recordPauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_audio, "field 'tvNoAudio' and method 'onClick'");
    target.tvNoAudio = Utils.castView(view, R.id.tv_no_audio, "field 'tvNoAudio'", TextView.class);
    noAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recordGroup = Utils.findRequiredViewAsType(source, R.id.record_group, "field 'recordGroup'", ScrollView.class);
    // The reset view is bound only for clicks, so it is kept in resetButton and never written to
    // an activity field.
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    resetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of nulling things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.audioWave = null;
    target.btnRecord = null;
    target.btnSave = null;
    target.btnRecordPause = null;
    target.tvNoAudio = null;
    target.recordGroup = null;

    // Listeners are removed before the references are dropped so the views no longer hold a path
    // back to the activity.
    recordButton.setOnClickListener(null);
    recordButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    recordPauseButton.setOnClickListener(null);
    recordPauseButton = null;
    noAudioView.setOnClickListener(null);
    noAudioView = null;
    resetButton.setOnClickListener(null);
    resetButton = null;
  }
}
