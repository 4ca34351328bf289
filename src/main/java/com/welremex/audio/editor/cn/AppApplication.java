/*
 * Sets up the application process at startup. It registers the context, initialises the UI-thread
 * helper, copies the channel, ad flag and pack time from manifest meta-data into shared
 * AppConstants fields, and then starts the ad SDKs. Activity-lifecycle handling starts only once
 * the privacy-agreed property is set. The base-class hooks supply a splash interval and a
 * return-to-front action that opens SplashActivity with the isLifeShowAd extra.
 */
package com.welremex.audio.editor.cn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import commons.vendor.ads.platform.core.SdkInitializer;
import app.video.player.AdSdkManager;

import com.fm.commons.base.BaseApplication;
import com.fm.commons.http.ContextHolder;
import com.fm.commons.thread.UIThread;
import com.fm.commons.util.PixelUtils;
import com.welremex.audio.editor.cn.activity.SplashActivity;

public class AppApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.set(this);
        UIThread.init();
        // Runs before the SDK initialisers so AppConstants already holds the meta-data values when
        // they start.
        initPlatformData(this);
        PixelUtils.setDefaultPixels(1440, 2390);

        AdSdkManager.getInstance().init(this);
        SdkInitializer.init(this);
        // On a launch where the privacy property is not yet set, lifecycle handling is skipped
        // entirely.
        if (isProperty(AppConstants.privacyAgreedKey)) initActivityLife();
        EventTracker.onEvent(this, "AppInit", null);
    }

    @Override
    public int showSplashInterval() {
        // 10 minutes
        return 600000;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(base);
    }

    @Override
    public void backToFrontExecute() {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("isLifeShowAd", true);
        // Starting an activity from the application context rather than from an Activity requires
        // a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void initPlatformData(AppApplication application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            String adFlag = appInfo.metaData.getString("UMENG_AD_FLAG_KEY");
            // Bundle getters fall back to null for a missing string and 0 for a missing int. A
            // null metaData throws instead, and the catch below then leaves all three AppConstants
            // fields unchanged.
            int packedTime = appInfo.metaData.getInt("APP_PACKED_TIME_KEY");
            Log.d("ijimu", "init channel name : " + channelName);
            Log.d("ijimu", "init ad_flag name : " + adFlag);
            Log.d("ijimu", "init packed time : " + packedTime);
            AppConstants.CHANNEL = channelName;
            AppConstants.adFlag = adFlag;
            AppConstants.packTime = packedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
