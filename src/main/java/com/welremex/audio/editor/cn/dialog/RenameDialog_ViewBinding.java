/*
 * Binds a RenameDialog: the name input goes to the dialog's renameInput field, and the ok and
 * cancel buttons both call its onViewClick, which switches on the view id. unbind clears the input
 * field and both listeners, and it throws on a second call.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class RenameDialog_ViewBinding implements Unbinder {
  public RenameDialog target;

  public View btnOkView;

  public View btnCancelView;

  @UiThread
  public RenameDialog_ViewBinding(RenameDialog target) {
    // Looks up views under the decor view, so the rename layout must already be set. Any missing
    // view makes the constructor throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameDialog_ViewBinding(final RenameDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an EditText.
    target.renameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'renameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
    btnCancelView = view;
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
    RenameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // show reads renameInput, so unbind only when the dialog will not be shown again.
    target.renameInput = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
