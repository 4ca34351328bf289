/*
 * Attaches a debouncing click listener to the Alipay and WeChat Pay buttons, and each listener
 * forwards to the dialog's onViewClick. The two views are kept so unbind can detach them, and a
 * second unbind throws.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class VipPayMentDialog_ViewBinding implements Unbinder {
  public VipPayMentDialog target;

  /**
   * Held only for unbind; the dialog keeps no fields for these buttons.
   */
  public View alipayView;

  public View wechatPayView;

  @UiThread
  public VipPayMentDialog_ViewBinding(VipPayMentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayMentDialog_ViewBinding(final VipPayMentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id, so dialog_payment must contain both
    // buttons.
    view = Utils.findRequiredView(source, R.id.btn_alipay, "method 'onViewClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat_pay, "method 'onViewClick'");
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled first, so this check makes a repeated unbind throw before it reaches the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
  }
}
