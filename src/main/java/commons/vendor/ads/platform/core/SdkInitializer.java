package commons.vendor.ads.platform.core;

import android.app.Application;

import app.audio.editor.core.common.ads.AdSettingNotifier;
import app.ralletia.AppConstants;
import app.ralletia.storage.AppPreferences;

import com.anythink.core.api.ATSDK;
import com.umeng.commonsdk.UMConfigure;

/**
 * Description: 友盟预初始化与广告 SDK 初始化。Umeng is only pre-initialised here; its full
 * initialisation is done by AppInitializer once the privacy terms are agreed. The ad SDK gets the
 * saved personalised-ad choice.
 */
public class SdkInitializer {
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    public static void init(Application application) {
        UMConfigure.preInit(application, UMENG_APPKEY, AppConstants.CHANNEL);
        ATSDK.init(application, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        AdSettingNotifier.setAdEnabled(AppPreferences.isPersonalAdSetting());
    }
}
