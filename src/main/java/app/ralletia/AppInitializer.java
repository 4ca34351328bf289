package app.ralletia;

import android.app.Application;

import com.fm.commons.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import commons.vendor.ads.platform.core.SdkInitializer;

/**
 * Start-up work that may run only after the user agreed to the privacy terms.
 */
public class AppInitializer {
    public static void init(Application application, boolean permissionsGranted) {
        UMConfigure.submitPolicyGrantResult(application, true);
        UMConfigure.init(application, SdkInitializer.UMENG_APPKEY, AppConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        // the return-from-background splash is watched only once the terms are agreed
        ((BaseApplication) application).initActivityLife();
    }
}
