/*
 * Shows the account screen: the avatar and name, the VIP badge and remaining days, settings rows,
 * and the logout button. It inherits login, logout and the user manager from AccountLoginActivity.
 * onCreate prepares a grayscale filter, gets the license, API and login-flag services from
 * BeanFactory, and then runs the refresh methods. The same refresh methods run again after login
 * (finished) and after logout. VIP data is fetched through SubscribeUtils.generate; a result with
 * code 1 stores the VIP day count in vipManager, and updateVipState then reads that count back to
 * draw the badge and text. Only accounts with type 1 get the name, platform logo and VIP handling.
 */
package com.welremex.audio.editor.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ui.helper.ActivityHelper;
import app.ralletia.EventTracker;
import app.ralletia.storage.AppPreferences;
import app.ralletia.storage.LicenseManager;
import app.network.ApiClient;
import app.login.LoginFlagProvider;
import app.user.VipDomToken;

import com.bumptech.glide.Glide;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.ResultUtil;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dom.VipDom;
import com.welremex.audio.editor.cn.domian.PlatformItem;
import com.welremex.audio.editor.cn.domian.User;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Also acts as the click listener for the settings rows, the user label, the logout button and the
 * VIP badge.
 */
public class UserActivity extends AccountLoginActivity implements View.OnClickListener {

    @BindView(R.id.item_permission_mgr)
    public View itemPermissionMgr;

    @BindView(R.id.item_privacy)
    public View itemPrivacy;

    @BindView(R.id.item_service)
    public View itemService;

    @BindView(R.id.user_label)
    public View itemUser;

    @BindView(R.id.item_delete)
    public View itemDelete;

    @BindView(R.id.item_about_us)
    public View itemAboutUs;

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;

    @BindView(R.id.user_icon)
    public CircleImageView userIcon;

    @BindView(R.id.platform_logo)
    public CircleImageView platformLogo;

    @BindView(R.id.user_name)
    public TextView tvUserName;

    @BindView(R.id.user_id)
    public TextView tvUserId;

    @BindView(R.id.vip_state_img)
    public ImageView vipStateImg;

    @BindView(R.id.vip_time_text)
    public TextView tvVipTime;

    @BindView(R.id.btn_logout)
    public Button btnLogout;

    /**
     * Used together with the filter below: the badge is drawn in grayscale when the account is not
     * entitled.
     */
    public ColorMatrix colorMatrix;
    public ColorMatrixColorFilter colorMatrixColorFilter;

    public LicenseManager vipManager;
    public ApiClient requestManager;
    public LoginFlagProvider loginFlagProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ActivityHelper.applyStatusBar(this);
        colorMatrix = new ColorMatrix();
        // Saturation 0 removes all color.
        colorMatrix.setSaturation(0);
        colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);

        vipManager = BeanFactory.getBean(LicenseManager.class);
        requestManager = BeanFactory.getBean(ApiClient.class);
        loginFlagProvider = BeanFactory.getBean(LoginFlagProvider.class);

        initView();
        updateAvatar();
        updateVipState();
        updateBtnLogout();
        // Also called from onResume, so the VIP days are requested both at creation and on each
        // return to the screen.
        updateVipInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVipInfo();
        showMineNativeAd(adContainer);
    }

    @Override
    public void permissionDenied() {

    }

    @Override
    public void permissionGrated() {

    }

    private void initView() {
        // All five rows are shown with an icon and no content text, so none of them goes to the
        // GONE branch.
        initItems(itemPermissionMgr, "权限管理", "", true, true);
        initItems(itemService, "用户协议", "", true, true);
        initItems(itemPrivacy, "隐私政策", "", true, true);
        initItems(itemDelete, "注销账号", "", true, true);
        initItems(itemAboutUs, "关于我们", "", true, true);
        itemUser.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        vipStateImg.setOnClickListener(this);
    }

    /**
     * Fills a row's title and optional content and sets its icon visibility. A shown row gets this
     * activity as its click listener; a hidden row is set to GONE and gets no listener.
     */
    private void initItems(View view, String title, String content, boolean icon, boolean show) {

        if (show) {
            view.setVisibility(View.VISIBLE);
            TextView label = view.findViewById(R.id.item_title);
            label.setText(title);
            TextView contentLabel = view.findViewById(R.id.item_content);
            // An empty content string leaves the row's content text as the layout sets it.
            if (!StringUtils.isEmpty(content)) {
                contentLabel.setText(content);
            }
            ImageView img = view.findViewById(R.id.item_icon);
            img.setVisibility(icon ? View.VISIBLE : View.INVISIBLE);
            view.setOnClickListener(this);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * With a user, the avatar is loaded from the icon URL, and only type-1 accounts also get the
     * name with its ID and the platform logo. The early return means the clearing loads at the end
     * run only when there is no user.
     */
    private void updateAvatar() {
        User user = userManager.getUser();
        if (user == null) {
            tvUserName.setText(getString(R.string.title_login));
        } else {
            String nickname = user.getName();
            Glide.with(this).load(user.getIconurl()).placeholder(R.drawable.ic_avatar_default).dontAnimate().into(userIcon);
            if (user.getAccountType() == 1) {
                tvUserName.setText(nickname + "（ID:" + user.getUserId() + "）");
                Glide.with(this).load(R.drawable.wechat).dontAnimate().into(platformLogo);
            }
            return;
        }
        // Loading an empty model puts the default avatar placeholder in the icon and clears the
        // logo.
        Glide.with(this).load("").placeholder(R.drawable.ic_avatar_default).dontAnimate().into(userIcon);
        Glide.with(this).load("").dontAnimate().into(platformLogo);
    }

    private void updateBtnLogout() {
        User user = userManager.getUser();
        if (user == null) {
            btnLogout.setVisibility(View.GONE);
            itemDelete.setVisibility(View.GONE);
            // With no user, the stored user data and the auto-login flag are also cleared.
            AppPreferences.setUserData(null);
            AppPreferences.setAutoLogin(false);
        } else {
            btnLogout.setVisibility(View.VISIBLE);
            itemDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a user or for accounts that are not type 1.
     */
    private void updateVipInfo() {
        final User user = userManager.getUser();
        if (user == null) {
            return;
        }

        if (user.getAccountType() == 1) {
            Subscription subscription = SubscribeUtils.generate(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {
                    String versionCode = ApkResources.getVersionCode() + "";
                    // The version code is sent as a string along with the user ID.
                    return Observable.just(requestManager.getVipKey(user.getUserId(), versionCode));
                }
            }, new Action1<String>() {
                @Override
                public void call(String result) {
                    logInfo("vipInfo result s : " + result);
                    VipDom rst = ResultUtil.getDomain(result, new VipDomToken(UserActivity.this).getType());
                    // Only code 1 updates the level; any other code leaves the VIP state
                    // unchanged.
                    if (rst.getCode() == 1) {
                        int day = rst.getData().getVipDays();
                        vipManager.setUserLevel(day);
                        updateVipState();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed request is only reported and logged; the screen keeps its current
                    // VIP display.
                    CrashHandler.getInstance().handleException(throwable);
                    throwable.printStackTrace();
                    logger.error(throwable.getMessage());
                }
            });
            addSubscription(subscription);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateVipState() {
        User user = userManager.getUser();
        // Login is checked through isLoggedIn, but the user object comes from getUser.
        if (!userManager.isLoggedIn()) {
            vipStateImg.setVisibility(View.INVISIBLE);
            tvVipTime.setVisibility(View.GONE);
            return;
        }

        if (user.getAccountType() == 1) {
            boolean isEntitled = vipManager.isEntitled();
            vipStateImg.setVisibility(View.VISIBLE);
            if (isEntitled) {
                vipStateImg.setColorFilter(null);
                tvVipTime.setVisibility(View.VISIBLE);
                int vipLevel = vipManager.getUserLevel();
                // The remaining days pick the text style: for example, 5 days shows in red and 10
                // or more in the default color. A level of 0 or below leaves the text unchanged
                // while it is visible.
                if (vipLevel > 0 && vipLevel < 10) {
                    tvVipTime.setText(Html.fromHtml("VIP有效期 : <font color=#f32020>" + vipLevel + "</font> 天"));
                } else if (vipLevel >= 10) {
                    tvVipTime.setText(Html.fromHtml("VIP有效期 : <font>" + vipLevel + " 天</font>"));
                }
            } else {
                // A non-entitled account keeps the badge visible but grayed, and the days text is
                // hidden.
                vipStateImg.setColorFilter(colorMatrixColorFilter);
                tvVipTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finished(PlatformItem item) {
        super.finished(item);
        if (item == null) {
            return;
        }
        //上报给统计器 登录成功
        EventTracker.onEvent(this,"LoginSuccess", null);
        updateVipState();
        updateAvatar();
        updateVipInfo();
        updateBtnLogout();
    }

    @Override
    public void logout() {
        super.logout();
        showProgress("正在登出");
        // The local logout and the view refresh run one second after the progress dialog appears,
        // and dismissProgress is the last step.
        Subscription subscription = SubscribeUtils.doOnUIThreadDelayed(new Action0() {
            @Override
            public void call() {
                userManager.logout();
                updateAvatar();
                updateVipState();
                updateBtnLogout();
                dismissProgress();
            }
        }, 1000);
        addSubscription(subscription);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_delete:
                startActivity(new Intent(this, AccountDeleteInfoActivity.class));
                break;
            case R.id.item_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.item_permission_mgr:
                startActivity(new Intent(this, PermissionMgrActivity.class));
                break;
            case R.id.item_service:
                //上报给统计器 点击查看用户协议
                EventTracker.onEvent(this, "settingService", null);
                // The service row passes a bare file name, while the privacy row below passes a
                // full web address as fileName.
                Intent intent = new Intent(this, PrivacyDetailsActivity.class);
                intent.putExtra("fileName", "service");
                startActivity(intent);
                break;
            case R.id.item_privacy:
                //上报给统计器 点击查看隐私政策
                EventTracker.onEvent(this, "settingPrivacy", null);
                Intent intent2 = new Intent();
                intent2.setClass(this, PrivacyHtmlActivity.class);
                intent2.putExtra("fileName", "https://www.vendor.example/privacy/privacy.html");
                startActivity(intent2);
                break;
            case R.id.user_label:
                // Tapping the user label only opens the login dialog while logged out; when logged
                // in it does nothing.
                if (!userManager.isLoggedIn()) {
                    showLoginDialog();
                }
                break;

            case R.id.btn_logout:
                logout();
                break;

            case R.id.vip_state_img:
                showVipPriceActivity();
                break;
            default:
                break;
        }
    }
}
