/*
 * Connects PersonalAdSettingActivity's two row fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view, so the content view must
 * already be set. unbind may run only once and throws if called again.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class PersonalAdSettingActivity_ViewBinding implements Unbinder {
  public PersonalAdSettingActivity target;

  @UiThread
  public PersonalAdSettingActivity_ViewBinding(PersonalAdSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAdSettingActivity_ViewBinding(PersonalAdSettingActivity target, 
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from the layout.
    target.personalAdSetting = Utils.findRequiredView(source, R.id.personal_ad_setting, "field 'personalAdSetting'");
    target.personalAdInfo = Utils.findRequiredView(source, R.id.personal_ad_info, "field 'personalAdInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAdSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalAdSetting = null;
    target.personalAdInfo = null;
  }
}
