/*
 * Binds the two views of a RequestDialog: the constructor looks up the image and text views by id
 * under the source view and stores them in the dialog's fields, and unbind clears them again.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class RequestDialog_ViewBinding implements Unbinder {
  public RequestDialog target;

  @UiThread
  public RequestDialog_ViewBinding(RequestDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestDialog_ViewBinding(RequestDialog target, View source) {
    this.target = target;

    target.animatiomImg = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'animatiomImg'", ImageView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestDialog target = this.target;
    // target is nulled before the fields are cleared, so this check makes a second unbind throw
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animatiomImg = null;
    target.contentText = null;
  }
}
