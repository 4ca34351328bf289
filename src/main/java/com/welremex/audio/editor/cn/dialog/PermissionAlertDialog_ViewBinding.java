/*
 * Binds a PermissionAlertDialog: the close view is stored on the dialog, and clicks on it and on
 * the go button are sent to the dialog's onViewClick. unbind clears the dialog's close field and
 * both listeners, and it throws if called twice.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PermissionAlertDialog_ViewBinding implements Unbinder {
  public PermissionAlertDialog target;

  public View btnCloseView;

  public View btnGoView;

  @UiThread
  public PermissionAlertDialog_ViewBinding(PermissionAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionAlertDialog_ViewBinding(final PermissionAlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClick'");
    // Stored as a plain View, so no cast is needed. The dialog only changes its visibility.
    target.btnClose = view;
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The go button has no dialog field. Only this binding keeps it, so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onViewClick'");
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog field is nulled here, but btnCloseView still refers to the same view, so its
    // listener can be removed next.
    target.btnClose = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
