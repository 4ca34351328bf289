package sdk.topon.ad;

import android.app.Activity;

import app.ralletia.AppConstants;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;

/**
 * Description: 广告总开关与开屏广告创建
 */
public class AdManager {

    /**
     * The app-wide ad switch, decided on the splash screen.
     */
    public boolean isAdEnabled() {
        return AppConstants.adEnabled;
    }

    public ATSplashAd createSplashAd(Activity activity, String placementId, ATSplashExListener listener) {
        return new ATSplashAd(activity, placementId, listener);
    }
}
