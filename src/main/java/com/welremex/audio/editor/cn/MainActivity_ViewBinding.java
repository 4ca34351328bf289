/*
 * Wires MainActivity's two buttons to onViewClick through debouncing click listeners. It keeps the
 * found views so unbind can detach their listeners and release all references. A second unbind
 * throws.
 */
package com.welremex.audio.editor.cn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity activity;

  public View editorButton;

  public View recordButton;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // With no root view given, the activity window's decor view is used as the search root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity activity, View view) {
    this.activity = activity;

    // findRequiredView throws if the id is absent from the root view. The description string only
    // labels that error.
    View editorView = Utils.findRequiredView(view, R.id.btn_audio_editor, "method 'onViewClick'");
    editorButton = editorView;
    editorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClick(clicked);
      }
    });
    View recordView = Utils.findRequiredView(view, R.id.btn_audio_record, "method 'onViewClick'");
    recordButton = recordView;
    recordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the activity first makes any later unbind hit the null check above.
    this.activity = null;

    editorButton.setOnClickListener(null);
    editorButton = null;
    recordButton.setOnClickListener(null);
    recordButton = null;
  }
}
