/*
 * Binds a PrivacyDialog: the content text view is stored in the dialog's contentText field. Clicks
 * on the agree and not-agree buttons both go to the dialog's onButtonClick, which must tell them
 * apart by view id. unbind clears that field and both listeners, and it may be called only once.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  public PrivacyDialog target;

  public View btnAgreeView;

  public View btnNotAgreeView;

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.simple_content, "field 'contentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onButtonClick'");
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_agree, "method 'onButtonClick'");
    btnNotAgreeView = view;
    // This is the same handler as for agree; the view passed in carries the not-agree id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialog target = this.target;
    // A repeated unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;

    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnNotAgreeView.setOnClickListener(null);
    btnNotAgreeView = null;
  }
}
