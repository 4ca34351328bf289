/*
 * Binds AudioSelectActivity's views by id and routes clicks on four of them to onViewClick, then
 * undoes it all in unbind. The constructor fills the target's view fields and keeps each clickable
 * view in a field of its own; unbind clears the target's fields, detaches those listeners, and may
 * run only once.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class AudioSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the bindings cleared.
   */
  public AudioSelectActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  public View tvNoAudioView;

  public View btnCancelView;

  public View btnAudioImportView;

  public View btnSearchView;

  @UiThread
  public AudioSelectActivity_ViewBinding(AudioSelectActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioSelectActivity_ViewBinding(final AudioSelectActivity target, View source) {
    this.target = target;

    // findRequired calls throw if the id is missing or the view has the wrong type; the string
    // names the field or method in that error.
    target.groupAudioRb = Utils.findRequiredViewAsType(source, R.id.group_audio_rb, "field 'groupAudioRb'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_audio, "field 'tvNoAudio' and method 'onViewClick'");
    target.tvNoAudio = Utils.castView(view, R.id.tv_no_audio, "field 'tvNoAudio'", TextView.class);
    tvNoAudioView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so one tap calls onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.filePickerGroup = Utils.findRequiredViewAsType(source, R.id.file_picker_group, "field 'filePickerGroup'", ViewGroup.class);
    target.audioListView = Utils.findRequiredViewAsType(source, R.id.audio_list_view, "field 'audioListView'", ListView.class);
    target.audioSearchListView = Utils.findRequiredViewAsType(source, R.id.search_result_list_view, "field 'audioSearchListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_import, "field 'btnAudioImport' and method 'onViewClick'");
    target.btnAudioImport = Utils.castView(view, R.id.btn_audio_import, "field 'btnAudioImport'", Button.class);
    btnAudioImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
    // The search button has no field on the target, only a click listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClick'");
    btnSearchView = view;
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
    AudioSelectActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAudioRb = null;
    target.tvNoAudio = null;
    target.filePickerGroup = null;
    target.audioListView = null;
    target.audioSearchListView = null;
    target.btnCancel = null;
    target.searchInput = null;
    target.btnAudioImport = null;
    target.adContainer = null;

    // Detaches each click listener so the views no longer call back into the activity.
    tvNoAudioView.setOnClickListener(null);
    tvNoAudioView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnAudioImportView.setOnClickListener(null);
    btnAudioImportView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
