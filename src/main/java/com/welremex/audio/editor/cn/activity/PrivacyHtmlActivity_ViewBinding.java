/*
 * Binds PrivacyHtmlActivity's WebView field to the content_view id and checks its type; unbind
 * clears it. The decor view is searched, so binding needs the layout already set, and a second
 * unbind throws.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PrivacyHtmlActivity_ViewBinding implements Unbinder {
  public PrivacyHtmlActivity target;

  @UiThread
  public PrivacyHtmlActivity_ViewBinding(PrivacyHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyHtmlActivity_ViewBinding(PrivacyHtmlActivity target, View source) {
    this.target = target;

    // Fails with an error naming contentView if the view is missing or is not a WebView.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
