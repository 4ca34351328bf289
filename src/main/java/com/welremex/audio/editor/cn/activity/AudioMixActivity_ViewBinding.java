/*
 * Binds AudioMixActivity's scroll list, its row container and its preview button by view id, and
 * sends clicks on the preview and export buttons to onMixViewClick. Each button view is kept so
 * unbind can detach its listener. unbind then clears the activity fields and releases the binding,
 * and calling it twice throws.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.ControlScrollView;

public class AudioMixActivity_ViewBinding implements Unbinder {
  public AudioMixActivity target;

  public View btnPrePlayView;

  public View btnMixExportView;

  @UiThread
  public AudioMixActivity_ViewBinding(AudioMixActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioMixActivity_ViewBinding(final AudioMixActivity target, View source) {
    this.target = target;

    View view;
    target.controlScrollView = Utils.findRequiredViewAsType(source, R.id.audio_mix_list, "field 'controlScrollView'", ControlScrollView.class);
    target.groupAudioContact = Utils.findRequiredViewAsType(source, R.id.group_audio_mix, "field 'groupAudioContact'", LinearLayout.class);
    // btn_pre_play serves both as a field and as a click target. It is looked up once, then cast
    // to Button for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_pre_play, "field 'btnPrePlay' and method 'onMixViewClick'");
    target.btnPrePlay = Utils.castView(view, R.id.btn_pre_play, "field 'btnPrePlay'", Button.class);
    btnPrePlayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap toggles the preview only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMixViewClick(v);
      }
    });
    // The export button has no field on the activity and is only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_mix_export, "method 'onMixViewClick'");
    btnMixExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMixViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioMixActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlScrollView = null;
    target.groupAudioContact = null;
    target.btnPrePlay = null;

    // The listeners are cleared before the references are dropped, so the buttons stop calling
    // into the unbound activity.
    btnPrePlayView.setOnClickListener(null);
    btnPrePlayView = null;
    btnMixExportView.setOnClickListener(null);
    btnMixExportView = null;
  }
}
