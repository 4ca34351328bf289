/*
 * Binds the fragment's sourceRecycleView to the view with id source_recyclerview and clears it
 * again on unbind.
 */
package com.welremex.audio.editor.cn.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class AudioSourceFragment_ViewBinding implements Unbinder {
  public AudioSourceFragment target;

  @UiThread
  public AudioSourceFragment_ViewBinding(AudioSourceFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.sourceRecycleView = Utils.findRequiredViewAsType(source, R.id.source_recyclerview, "field 'sourceRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSourceFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceRecycleView = null;
  }
}
