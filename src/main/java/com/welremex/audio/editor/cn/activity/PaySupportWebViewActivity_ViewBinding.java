/*
 * Binds the status_bar LinearLayout from PaySupportWebViewActivity's layout into its statusBarView
 * field with ButterKnife, and unbind clears that field again. The one-argument constructor
 * searches the decor view, so the layout must already be set, and a missing id makes the lookup
 * throw.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PaySupportWebViewActivity_ViewBinding implements Unbinder {
  public PaySupportWebViewActivity target;

  @UiThread
  public PaySupportWebViewActivity_ViewBinding(PaySupportWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySupportWebViewActivity_ViewBinding(PaySupportWebViewActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBarView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the binding field be nulled first while the activity's own field is
    // still cleared afterwards; a second unbind throws.
    PaySupportWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
  }
}
