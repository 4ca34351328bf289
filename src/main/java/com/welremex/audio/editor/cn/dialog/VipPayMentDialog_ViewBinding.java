package com.welremex.audio.editor.cn.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import b.b.c_2;
import b.b.f_2;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class VipPayMentDialog_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind() can detect a repeated call.
   */
  public VipPayMentDialog target;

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
    view = f_2.a(source, R.id.btn_alipay, "method 'onViewClick'");
    alipayView = view;
    // The listener captures the final target, so the button keeps the dialog reachable until
    // unbind() runs.
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = f_2.a(source, R.id.btn_wechat_pay, "method 'onViewClick'");
    wechatPayView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
  }
}
