/*
 * Connects HomeActivity to sixteen views of its layout with ButterKnife, so that a click on any of
 * them reaches the single handler onHomeItemClick. The two-argument constructor looks up each view
 * by id in the given root, keeps it in a field and gives it a debouncing click listener. The
 * one-argument form uses the activity's window decor view as that root. unbind reverses the work:
 * it drops the target, removes every listener and nulls every view field, and it may succeed only
 * once per binding.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose handler receives the clicks. It becomes null after unbind, which is how a
   * second unbind is detected.
   */
  public HomeActivity target;

  /**
   * Each view field is kept only so that unbind can detach its listener later; the activity itself
   * gets no field for these views.
   */
  public View btnMine;

  public View btnAudioCut;

  public View btnAudioConcat;

  public View btnNoiseReduction;

  public View btnVideo2Audio;

  public View btnAudioRecord;

  public View btnAudioMix;

  public View btnAudioSpeed;

  public View btnAudioTransform;

  public View btnMyEdit;

  public View btnMarket;

  public View tvAppName;

  public View btnSoundField;

  public View btnSceneField;

  public View btnAudio3dRemix;

  public View btnAudioPitch;

  /**
   * Searching from the decor view finds any id inside the window, so this form must run after
   * setContentView or the required lookups fail.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls it directly.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text only names the
    // binding target in that error message.
    view = Utils.findRequiredView(source, R.id.btn_mine, "method 'onHomeItemClick'");
    btnMine = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled on the UI thread, so a quick double tap calls onHomeItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_cut, "method 'onHomeItemClick'");
    btnAudioCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_concat, "method 'onHomeItemClick'");
    btnAudioConcat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_noise_reduction, "method 'onHomeItemClick'");
    btnNoiseReduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_2_audio, "method 'onHomeItemClick'");
    btnVideo2Audio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_record, "method 'onHomeItemClick'");
    btnAudioRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_mix, "method 'onHomeItemClick'");
    btnAudioMix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_speed, "method 'onHomeItemClick'");
    btnAudioSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_transform, "method 'onHomeItemClick'");
    btnAudioTransform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_edit, "method 'onHomeItemClick'");
    btnMyEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_market, "method 'onHomeItemClick'");
    btnMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    // The app name text is routed to the same handler as the buttons, so onHomeItemClick has to
    // tell items apart by the clicked view, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_app_name, "method 'onHomeItemClick'");
    tvAppName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sound_field, "method 'onHomeItemClick'");
    btnSoundField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scene_field, "method 'onHomeItemClick'");
    btnSceneField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_3d_remix, "method 'onHomeItemClick'");
    btnAudio3dRemix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_pitch, "method 'onHomeItemClick'");
    btnAudioPitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above before it touches view fields
    // that are already null.
    target = null;

    // Each listener holds the activity, so removing the listeners keeps a view that outlives the
    // binding from keeping the activity reachable.
    btnMine.setOnClickListener(null);
    btnMine = null;
    btnAudioCut.setOnClickListener(null);
    btnAudioCut = null;
    btnAudioConcat.setOnClickListener(null);
    btnAudioConcat = null;
    btnNoiseReduction.setOnClickListener(null);
    btnNoiseReduction = null;
    btnVideo2Audio.setOnClickListener(null);
    btnVideo2Audio = null;
    btnAudioRecord.setOnClickListener(null);
    btnAudioRecord = null;
    btnAudioMix.setOnClickListener(null);
    btnAudioMix = null;
    btnAudioSpeed.setOnClickListener(null);
    btnAudioSpeed = null;
    btnAudioTransform.setOnClickListener(null);
    btnAudioTransform = null;
    btnMyEdit.setOnClickListener(null);
    btnMyEdit = null;
    btnMarket.setOnClickListener(null);
    btnMarket = null;
    tvAppName.setOnClickListener(null);
    tvAppName = null;
    btnSoundField.setOnClickListener(null);
    btnSoundField = null;
    btnSceneField.setOnClickListener(null);
    btnSceneField = null;
    btnAudio3dRemix.setOnClickListener(null);
    btnAudio3dRemix = null;
    btnAudioPitch.setOnClickListener(null);
    btnAudioPitch = null;
  }
}
