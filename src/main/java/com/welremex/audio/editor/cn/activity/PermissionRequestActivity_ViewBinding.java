/*
 * Binds layout_root and tv_content from PermissionRequestActivity's layout into its layoutRoot and
 * content fields with ButterKnife. Each lookup throws if the id is missing or the view is not of
 * the stated type. The one-argument constructor searches the decor view, so the layout must be set
 * first.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PermissionRequestActivity_ViewBinding implements Unbinder {
  public PermissionRequestActivity target;

  @UiThread
  public PermissionRequestActivity_ViewBinding(PermissionRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionRequestActivity_ViewBinding(PermissionRequestActivity target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local keeps the activity reachable after the binding field is cleared, so its view
    // fields can still be nulled; a second unbind throws.
    PermissionRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.content = null;
  }
}
