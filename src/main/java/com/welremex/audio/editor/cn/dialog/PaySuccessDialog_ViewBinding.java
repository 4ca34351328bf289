/*
 * Wires the confirm button of a PaySuccessDialog to its onViewClick method. Only the listener is
 * set, because the dialog keeps no field for the button. unbind detaches that listener and can run
 * only once.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PaySuccessDialog_ViewBinding implements Unbinder {
  public PaySuccessDialog target;

  public View btnConfirmView;

  @UiThread
  public PaySuccessDialog_ViewBinding(PaySuccessDialog target) {
    // Searches under the dialog window's decor view, so the pay-success layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessDialog_ViewBinding(final PaySuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no confirm button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    btnConfirmView = view;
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
    PaySuccessDialog target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
