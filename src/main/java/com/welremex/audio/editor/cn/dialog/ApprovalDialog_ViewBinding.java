/*
 * Routes clicks on ApprovalDialog's approval, cancel and commit views to onViewClick through
 * debouncing listeners, without storing any of the views on the dialog. The views are kept here
 * only so that unbind can remove their listeners. Construction fails if the layout lacks any of
 * the three ids, and the one-argument form searches the dialog window's decor view.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class ApprovalDialog_ViewBinding implements Unbinder {
  public ApprovalDialog target;

  public View viewApproval;

  public View viewCancel;

  public View viewCommit;

  @UiThread
  public ApprovalDialog_ViewBinding(ApprovalDialog target) {
    // The search root is the window's decor view, so getWindow must not return null at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDialog_ViewBinding(final ApprovalDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_approval, "method 'onViewClick'");
    viewApproval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClick'");
    viewCommit = view;
    // All three listeners call the same handler, which tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalDialog target = this.target;
    // A repeat call throws here, before the null view fields could be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewApproval.setOnClickListener(null);
    viewApproval = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
