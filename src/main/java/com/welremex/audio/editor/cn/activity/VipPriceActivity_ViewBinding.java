/*
 * Assigns VipPriceActivity's RecyclerView field and wires the purchase button to onViewClick
 * through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks. The button
 * is kept in purchaseButton so that unbind can detach its listener.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class VipPriceActivity_ViewBinding implements Unbinder {
  public VipPriceActivity activity;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  public View purchaseButton;

  @UiThread
  public VipPriceActivity_ViewBinding(VipPriceActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VipPriceActivity_ViewBinding(final VipPriceActivity activity, View source) {
    this.activity = activity;

    activity.vipPriceListView = Utils.findRequiredViewAsType(source, R.id.vip_price_list_view, "field 'vipPriceListView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_purchase, "method 'onViewClick'");
    purchaseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPriceActivity activity = this.activity;
    // unbind can run only once; the activity reference is cleared right after this check.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.vipPriceListView = null;

    // Removing the listener drops the anonymous listener, which holds the activity captured in the
    // constructor.
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
  }
}
