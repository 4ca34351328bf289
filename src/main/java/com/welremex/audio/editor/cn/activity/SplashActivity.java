/*
 * Runs the launch screen. It gates startup on a privacy agreement, initialises the app and decides
 * from remote config and a build-date rule whether ads are on. It then either shows a splash ad or
 * goes to HomeActivity. showPrivacyDialog leads to initRelaxFlag, which sets
 * AppConstants.adEnabled and marketEnabled before execute reads them. toMainView runs storage and
 * license setup when permissions are granted, then starts the user, config and audio-data
 * services. The ad path comes back through jumpToMainView, which depends on the inherited needJump
 * and isLifeShowAd flags.
 */
package com.welremex.audio.editor.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ralletia.storage.DateFormatHelper;
import app.ralletia.storage.LicenseManager;
import app.ralletia.storage.StorageInitializer;

import app.ralletia.ActivityInitializer;
import app.ralletia.AppConstants;
import app.ralletia.AppInitializer;
import app.ralletia.EventTracker;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.ad.BaseSplashAdActivity;
import com.welremex.audio.editor.cn.dialog.PrivacyDialog;
import com.welremex.audio.editor.cn.service.AudioDataUpdateService;
import com.welremex.audio.editor.cn.service.ConfigService;
import com.welremex.audio.editor.cn.service.UserService;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.UMRemoteConfig;

public class SplashActivity extends BaseSplashAdActivity {

    @BindView(R.id.splash_container)
    public FrameLayout splashContainer;

    /**
     * Storage and record-audio permissions, checked as one set by isPermissionGranted before
     * storage and license setup.
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    public final int PERMISSION_CODE = 101;

    private void execute() {
        // initRelaxFlag has already set adEnabled; with ads off, control goes straight to
        // toMainView.
        if(!AppConstants.adEnabled) {
            toMainView();
        }else {
            executeAd();
        }
        // The start event is logged after navigation has begun or the splash ad has been
        // requested.
        EventTracker.onEvent(this, "AppStart", null);
    }

    private void executeAd(){
        showSplashAd(splashContainer);
    }

    /**
     * 是否打开广告
     */
    private void initRelaxFlag() {
        // The value is read before activeFetchConfig is called, so this launch decides with
        // whatever the config client already holds.
        String value = UMRemoteConfig.getInstance().getConfigValue(AppConstants.remoteConfigKey);
        UMRemoteConfig.getInstance().activeFetchConfig();
        Log.d("appdebug", "splash um remote config value : " + value + " , channel : " + AppConstants.CHANNEL);
        boolean autoOpen=isAdFlagAutoOpen();
        // With no remote value, the date rule alone decides. With one, the value "开" or the date
        // rule enables ads; the ringtone market goes with them.
        if(StringUtils.isEmpty(value)) {
            AppConstants.marketEnabled = AppConstants.adEnabled =autoOpen;
            execute();
        }else {
            AppConstants.marketEnabled = AppConstants.adEnabled = TextUtils.equals("开", value)||autoOpen;
            execute();
        }


    }

    private boolean isAdFlagAutoOpen(){
        DateFormatHelper dateFormatHelper=BeanFactory.getBean(DateFormatHelper.class);
        // Today's date is formatted as yyyyMMdd and parsed as a number, then compared with
        // AppConstants.packTime by plain subtraction.
        String current = dateFormatHelper.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        long currentTime=0;
        boolean isAutoOpen = false;
        try {
            long packTime = AppConstants.packTime;
            currentTime =Integer.parseInt(current);
            logInfo("packTime : " + packTime);
            logInfo("currentTime : " + currentTime);
            // Ads open automatically once the numeric difference reaches 7; a parse failure leaves
            // the result false.
            isAutoOpen = (currentTime - packTime)>=7;
        } catch (Exception e) {
            e.printStackTrace();
            logInfo(e.getMessage());
        }
        logInfo("isAdAutoOpen : " + isAutoOpen);
        return isAutoOpen;
    }

    private void showPrivacyDialog() {
        // Once the agreement is stored, later launches skip the dialog and initialise at once.
        if(isProperty(AppConstants.privacyAgreedKey)) {
            AppInitializer.init(getApplication(), isPermissionGranted(permissions));
            ActivityInitializer.init(this);
            initRelaxFlag();
        }else {
            PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this, v -> {
                // Declining shows a notice and exits the process, so the app cannot be used
                // without agreement.
                showNotice("请您阅读并同意本协议后才可以继续使用");
                System.exit(0);
            }, v -> {
                // The agreement is saved before initialisation, so the next launch takes the
                // direct branch.
                setProperty(AppConstants.privacyAgreedKey, "true");
                AppInitializer.init(getApplication(), isPermissionGranted(permissions));
                ActivityInitializer.init(this);
                initRelaxFlag();
            });
            dialog.show();
        }
    }


    @Override
    public void jumpToMainView() {
        logInfo("jumpToMainView");
        // Outside the huawei channel, the first call only sets needJump and returns, and a later
        // call does the jump; on huawei the jump is never deferred.
        if (!needJump && !AppConstants.CHANNEL.equals("huawei")) {
            needJump = true;
            return;
        }
        // Navigation is skipped while isLifeShowAd is set unless allowJump overrides it, but the
        // activity finishes either way.
        if (!isLifeShowAd || AppConstants.allowJump) {
            logInfo("toMainView");
            toMainView();
        }
        finish();
    }

    @Override
    public void toMainView() {
        // With ads on, HomeActivity starts at once; with ads off, a 1500 ms delay on the UI thread
        // keeps the splash visible first.
        if(AppConstants.adEnabled) {
            if (isPermissionGranted(permissions)) {
                StorageInitializer.init();
                BeanFactory.getBean(LicenseManager.class).initConfig();
            }
            startActivity(new Intent(getContext(), HomeActivity.class));
            finish();
        } else {
            // The delayed start is registered through addSubscription, and storage setup runs
            // while the delay is pending.
            addSubscription(SubscribeUtils.doOnUIThreadDelayed(() -> {
                startActivity(new Intent(getContext(), HomeActivity.class));
                finish();
            }, 1500));
            if (isPermissionGranted(permissions)) {
                StorageInitializer.init();
                BeanFactory.getBean(LicenseManager.class).initConfig();
            }
        }
        // The services start in either branch, after navigation has been started or scheduled.
        Intent service = new Intent(SplashActivity.this, UserService.class);
        startService(service);
        service = new Intent(SplashActivity.this, ConfigService.class);
        startService(service);
        service = new Intent(SplashActivity.this, AudioDataUpdateService.class);
        startService(service);
    }

    /**
     * Back presses are ignored, so the splash cannot be left before navigation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When launched from the launcher into a task that already has activities beneath this
        // one, the splash finishes at once so the existing task comes forward instead of startup
        // running again.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return ;
        }
        setContentView(R.layout.activity_splash);
        showPrivacyDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one, then reruns the
        // privacy gate and startup.
        setIntent(intent);
        showPrivacyDialog();
    }

    @Override
    public void traceOnPause() {
        // This pause/resume pair reports page time to analytics under the class's simple name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(SplashActivity.class.getSimpleName());
    }

    @Override
    public void traceOnResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(SplashActivity.class.getSimpleName());
    }
}
