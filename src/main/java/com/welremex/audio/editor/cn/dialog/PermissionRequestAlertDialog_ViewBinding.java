/*
 * Sends clicks on the cancel and ok buttons of a PermissionRequestAlertDialog to its onViewClick,
 * which chooses by view id. The dialog's text views are not touched here. unbind only detaches the
 * two listeners and refuses a second call.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PermissionRequestAlertDialog_ViewBinding implements Unbinder {
  public PermissionRequestAlertDialog target;

  public View btnCancelView;

  public View btnOkView;

  @UiThread
  public PermissionRequestAlertDialog_ViewBinding(PermissionRequestAlertDialog target) {
    // The decor view is the search root, so the request-alert layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionRequestAlertDialog_ViewBinding(final PermissionRequestAlertDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
    btnCancelView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClick'");
    btnOkView = view;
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
    PermissionRequestAlertDialog target = this.target;
    // A repeated unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
