/*
 * Requests one native ad for a placement and renders it as a banner spanning the width of a
 * caller's FrameLayout. The network listener handles load and failure. On load, an event listener
 * is set on the ad and forwards impressions and clicks to the optional status listener. A close
 * click empties the container and frees the ad with no further callback. Each show() call starts a
 * fresh request.
 */
package app.adkit.core.handler;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.taldetor.topon.impl.AdStatusListener;

/**
 * Description: 信息流横幅广告加载与展示
 */
public class NativeBannerAdHandler {

    public Activity activity;
    /** May be null. */
    public AdStatusListener statusListener;
    public ATNative atNative;

    public NativeBannerAdHandler(Activity activity, AdStatusListener statusListener) {
        this.activity = activity;
        this.statusListener = statusListener;
    }

    /**
     * Loads a native banner for placementId and draws it across root. Without an ad, root is
     * left empty; closing the banner empties it too.
     */
    public void show(FrameLayout root, String placementId) {
        // Replaces any earlier request held in the field. The loaded callback below reads this
        // field, which is already set because loading starts only at makeAdRequest.
        atNative = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                NativeAd nativeAd = atNative.getNativeAd();
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATAdInfo adInfo) {
                        // The status listener may be null, so each forward checks it first.
                        if (statusListener != null) {
                            statusListener.onShow();
                        }
                    }

                    @Override
                    public void onAdClicked(ATAdInfo adInfo) {
                        if (statusListener != null) {
                            statusListener.onClick();
                        }
                    }

                    @Override
                    public void onAdCloseButtonClick(ATAdInfo adInfo) {
                        // Views are removed before the ad is destroyed, so the container never
                        // shows a freed ad.
                        root.removeAllViews();
                        nativeAd.destroy();
                    }
                });
                // Emptying root first keeps a single banner when show() is called again on the
                // same container.
                root.removeAllViews();
                // MATCH_PARENT and WRAP_CONTENT stand in for the pixel sizes, making the banner as
                // wide as root and as tall as its content.
                nativeAd.renderAdContainer(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                // A failed load leaves root empty and nothing is reported to the status listener.
                root.removeAllViews();
            }
        });
        atNative.makeAdRequest();
    }
}
