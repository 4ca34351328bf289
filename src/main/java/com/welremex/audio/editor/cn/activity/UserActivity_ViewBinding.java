/*
 * ButterKnife binding for UserActivity. The constructor looks up fourteen views by ID inside
 * source and stores them in the activity's fields. Unlike the text-to-audio binding, it attaches
 * no click listeners, because UserActivity sets its own in initView. unbind nulls every field and
 * works only once.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps only the activity reference, because no listener views need to be held for unbind.
 */
public class UserActivity_ViewBinding implements Unbinder {
    public UserActivity activity;

    @UiThread
    public UserActivity_ViewBinding(UserActivity activity) {
        // With no source given, views are looked up in the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UserActivity_ViewBinding(UserActivity activity, View source) {
        this.activity = activity;

        // The settings rows are bound as plain Views, because initItems only calls findViewById,
        // setVisibility and setOnClickListener on them.
        activity.itemPermissionMgr = Utils.findRequiredView(source, R.id.item_permission_mgr, "field 'itemPermissionMgr'");
        activity.itemPrivacy = Utils.findRequiredView(source, R.id.item_privacy, "field 'itemPrivacy'");
        activity.itemService = Utils.findRequiredView(source, R.id.item_service, "field 'itemService'");
        activity.itemUser = Utils.findRequiredView(source, R.id.user_label, "field 'itemUser'");
        activity.itemDelete = Utils.findRequiredView(source, R.id.item_delete, "field 'itemDelete'");
        activity.itemAboutUs = Utils.findRequiredView(source, R.id.item_about_us, "field 'itemAboutUs'");
        // The typed lookups fail if the view under that ID is not of the requested class.
        activity.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
        activity.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        activity.platformLogo = Utils.findRequiredViewAsType(source, R.id.platform_logo, "field 'platformLogo'", CircleImageView.class);
        activity.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
        activity.tvUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'tvUserId'", TextView.class);
        activity.vipStateImg = Utils.findRequiredViewAsType(source, R.id.vip_state_img, "field 'vipStateImg'", ImageView.class);
        activity.tvVipTime = Utils.findRequiredViewAsType(source, R.id.vip_time_text, "field 'tvVipTime'", TextView.class);
        activity.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserActivity activity = this.activity;
        // A second call throws, because the first call set activity to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so a repeated unbind is caught by the check above.
        this.activity = null;

        // Nulls every field the constructor set; no listeners need removing here.
        activity.itemPermissionMgr = null;
        activity.itemPrivacy = null;
        activity.itemService = null;
        activity.itemUser = null;
        activity.itemDelete = null;
        activity.itemAboutUs = null;
        activity.adContainer = null;
        activity.userIcon = null;
        activity.platformLogo = null;
        activity.tvUserName = null;
        activity.tvUserId = null;
        activity.vipStateImg = null;
        activity.tvVipTime = null;
        activity.btnLogout = null;
    }
}
