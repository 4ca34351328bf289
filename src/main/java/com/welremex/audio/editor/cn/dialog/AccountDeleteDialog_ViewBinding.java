/*
 * Wires AccountDeleteDialog's views. It fills the dialog's four view fields from the layout and
 * sends clicks on the confirm, clear and cancel views to onViewOnClick through debouncing
 * listeners. The three clickable views are also kept here so that unbind can remove their
 * listeners after clearing the dialog's fields. The cancel view is only listened to and is never
 * assigned to the dialog. Every lookup is required, so a layout that lacks any of these ids fails
 * while this object is being built.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class AccountDeleteDialog_ViewBinding implements Unbinder {
  public AccountDeleteDialog target;

  public View viewConfirm;

  public View viewCleanInput;

  public View viewCancel;

  @UiThread
  public AccountDeleteDialog_ViewBinding(AccountDeleteDialog target) {
    // Uses the window's decor view as the search root, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDeleteDialog_ViewBinding(final AccountDeleteDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewOnClick(clickView);
      }
    });
    // These views take no clicks, so each is looked up and type-checked in a single call.
    target.tvInputAlert = Utils.findRequiredViewAsType(source, R.id.tv_input_alert, "field 'tvInputAlert'", TextView.class);
    target.confirmInput = Utils.findRequiredViewAsType(source, R.id.confirm_input, "field 'confirmInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clean_input, "field 'btnCleanInput' and method 'onViewOnClick'");
    target.btnCleanInput = Utils.castView(view, R.id.btn_clean_input, "field 'btnCleanInput'", ImageView.class);
    viewCleanInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewOnClick(clickView);
      }
    });
    // Only the click handler needs this view, so it is stored only here, for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewOnClick'");
    viewCancel = view;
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
    AccountDeleteDialog target = this.target;
    // The target is cleared before anything else, so a second unbind throws here and never reaches
    // the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.tvInputAlert = null;
    target.confirmInput = null;
    target.btnCleanInput = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCleanInput.setOnClickListener(null);
    viewCleanInput = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
