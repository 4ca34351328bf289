/*
 * Assigns VipPaymentActivity's five annotated view fields by id from a source view, and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view, so it can
 * find the views only after setContentView. Utils.findRequiredView fails when an id is absent, and
 * its message names the field.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class VipPaymentActivity_ViewBinding implements Unbinder {
  public VipPaymentActivity activity;

  @UiThread
  public VipPaymentActivity_ViewBinding(VipPaymentActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VipPaymentActivity_ViewBinding(VipPaymentActivity activity, View source) {
    this.activity = activity;

    activity.itemPayAlibaba = Utils.findRequiredView(source, R.id.item_pay_alibaba, "field 'itemPayAlibaba'");
    activity.itemPayWechat = Utils.findRequiredView(source, R.id.item_pay_wechat, "field 'itemPayWechat'");
    activity.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    activity.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tvPriceType'", TextView.class);
    activity.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPaymentActivity activity = this.activity;
    // unbind can run only once: the activity reference is cleared right after this check, so a
    // second call throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.itemPayAlibaba = null;
    activity.itemPayWechat = null;
    activity.tvPrice = null;
    activity.tvPriceType = null;
    activity.tvBuy = null;
  }
}
