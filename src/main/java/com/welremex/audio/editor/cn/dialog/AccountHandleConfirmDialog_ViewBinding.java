/*
 * Routes clicks on AccountHandleConfirmDialog's confirm, cancel and close views to onButtonClick
 * through debouncing listeners. None of these views is stored on the dialog, because the dialog
 * only handles their clicks. Each view is held here so that unbind can remove its listener. The
 * one-argument constructor searches the dialog window's decor view, so the window must already
 * exist.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class AccountHandleConfirmDialog_ViewBinding implements Unbinder {
  public AccountHandleConfirmDialog target;

  public View viewConfirm;

  public View viewCancel;

  public View viewClose;

  @UiThread
  public AccountHandleConfirmDialog_ViewBinding(AccountHandleConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountHandleConfirmDialog_ViewBinding(final AccountHandleConfirmDialog target, View source) {
    this.target = target;

    View view;
    // This throws if btn_confirm is absent; the string only names the method that needed the view
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onButtonClick'");
    viewConfirm = view;
    // The debouncing listener drops rapid repeat taps, which keeps one tap from reaching
    // onButtonClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onButtonClick(clickView);
      }
    });
    // Cancel and close are bound separately, but the handler treats both as the same action.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onButtonClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onButtonClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onButtonClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onButtonClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountHandleConfirmDialog target = this.target;
    // The target reference is dropped before the listeners are removed, so any further call throws
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
