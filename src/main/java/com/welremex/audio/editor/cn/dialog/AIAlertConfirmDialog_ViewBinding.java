/*
 * Fills AIAlertConfirmDialog's btnConfirm field and sends that view's clicks to onViewOnClick
 * through a debouncing listener. The view is also kept here so that unbind can detach the listener
 * after clearing the dialog's field. The one-argument constructor searches the dialog window's
 * decor view, so the window must already exist.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class AIAlertConfirmDialog_ViewBinding implements Unbinder {
  public AIAlertConfirmDialog target;

  public View viewConfirm;

  @UiThread
  public AIAlertConfirmDialog_ViewBinding(AIAlertConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIAlertConfirmDialog_ViewBinding(final AIAlertConfirmDialog target, View source) {
    this.target = target;

    View view;
    // This throws if the layout has no btn_confirm; the description string only names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewOnClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIAlertConfirmDialog target = this.target;
    // The target is dropped first, so calling unbind a second time throws instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
