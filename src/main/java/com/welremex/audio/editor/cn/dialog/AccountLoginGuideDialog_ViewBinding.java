/*
 * Fills AccountLoginGuideDialog's six view fields from the layout and sets them back to null on
 * unbind. No click listeners are attached here, since the dialog sets its own in onCreate, so
 * unbind has no listeners to remove. Every lookup is required and type-checked, so a missing id or
 * a view of a different class fails when this object is built. The one-argument form searches the
 * dialog window's decor view.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class AccountLoginGuideDialog_ViewBinding implements Unbinder {
  public AccountLoginGuideDialog target;

  @UiThread
  public AccountLoginGuideDialog_ViewBinding(AccountLoginGuideDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginGuideDialog_ViewBinding(AccountLoginGuideDialog target, View source) {
    this.target = target;

    target.contentText = Utils.findRequiredViewAsType(source, R.id.simple_content, "field 'contentText'", TextView.class);
    // The view is typed as AppCompatCheckBox because the dialog reads isChecked before it allows a
    // login.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", AppCompatCheckBox.class);
    target.privacyLabel = Utils.findRequiredViewAsType(source, R.id.privacy_label, "field 'privacyLabel'", ViewGroup.class);
    target.btnWechatLogin = Utils.findRequiredViewAsType(source, R.id.btn_wechat_login, "field 'btnWechatLogin'", TextView.class);
    target.tvAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'tvAppInfo'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginGuideDialog target = this.target;
    // A second call throws here, because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog holds no views, and any later use of these fields in the dialog meets
    // null.
    target.contentText = null;
    target.btnCheck = null;
    target.privacyLabel = null;
    target.btnWechatLogin = null;
    target.tvAppInfo = null;
    target.btnClose = null;
  }
}
