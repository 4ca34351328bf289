package commons.vendor.ads.platform.core;

import android.app.Application;

import app.ralletia.AppConstants;

import com.anythink.core.api.ATSDK;
import com.umeng.commonsdk.UMConfigure;

/**
 * Description: 友盟预初始化与广告 SDK 初始化。Umeng is only pre-initialised here; full
 * initialisation waits for the privacy consent.
 */
public class SdkInitializer {

    public static void init(Application application) {
        UMConfigure.preInit(application, "YOUR_UMENG_APPKEY", AppConstants.CHANNEL);
        ATSDK.init(application, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    }
}
