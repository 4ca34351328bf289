/*
 * Loads one interstitial ad for a placement through the ad SDK and shows it on the held activity,
 * either right after loading or later through show(). The SDK's listener forwards impressions and
 * clicks to the optional status listener. A load failure is not reported to it. destroy() detaches
 * the listener and drops the ad, after which isLoaded() reports false until the next load().
 */
package ads.support.common.handler;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.taldetor.topon.impl.AdStatusListener;

/**
 * Description: 插屏广告加载与展示
 */
public class AtInsertAdHandler {

    public Activity activity;
    /** May be null. */
    public AdStatusListener statusListener;
    /**
     * Null until load() runs and again after destroy(); each load() replaces it with a new ad
     * object.
     */
    public ATInterstitial interstitial;

    public AtInsertAdHandler(Activity activity, AdStatusListener statusListener) {
        this.activity = activity;
        this.statusListener = statusListener;
    }

    /**
     * @param autoShow show the ad as soon as it has loaded
     */
    public void load(String placementId, boolean autoShow) {
        interstitial = new ATInterstitial(activity, placementId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // With autoShow the ad is shown from the loaded callback, so the caller need not
                // poll isLoaded().
                if (autoShow) {
                    show();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                // The status listener is optional, so every forward checks it for null first.
                if (statusListener != null) {
                    statusListener.onShow();
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                if (statusListener != null) {
                    statusListener.onClick();
                }
            }
        });
        // Returns before the ad is ready; the outcome arrives only through the listener set above.
        interstitial.load();
    }

    public boolean isLoaded() {
        // False before the first load(), after destroy(), or while the SDK has no ready ad.
        return interstitial != null && interstitial.isAdReady();
    }

    public void show() {
        interstitial.show(activity);
    }

    public void destroy() {
        if (interstitial != null) {
            // Detaching the listener keeps later SDK callbacks from showing the ad or reaching the
            // status listener.
            interstitial.setAdListener(null);
            interstitial = null;
        }
    }
}
