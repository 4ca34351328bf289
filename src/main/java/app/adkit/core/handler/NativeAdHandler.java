/*
 * Requests one native ad for a placement and renders it into a caller's FrameLayout at a fixed
 * pixel size. The flow runs through two SDK listeners: the network listener handles load and
 * failure, then an event listener set on the loaded ad forwards impressions and clicks to the
 * status listener. On a close click it empties the container and frees the ad, then tells the
 * dislike listener. Unlike the banner handler, both listeners here are called without a null
 * check.
 */
package app.adkit.core.handler;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.taldetor.topon.impl.AdDislikeClickListener;
import com.taldetor.topon.impl.AdStatusListener;

/**
 * Description: 信息流广告加载与展示
 */
public class NativeAdHandler {

    public Activity activity;
    public AdStatusListener statusListener;
    public AdDislikeClickListener dislikeClickListener;
    public ATNative atNative;

    public NativeAdHandler(Activity activity, AdStatusListener statusListener, AdDislikeClickListener dislikeClickListener) {
        this.activity = activity;
        this.statusListener = statusListener;
        this.dislikeClickListener = dislikeClickListener;
    }

    /**
     * Loads a native ad for placementId and draws it into root at widthPx x heightPx. Without an
     * ad, root is left empty.
     */
    public void show(FrameLayout root, String placementId, int widthPx, int heightPx) {
        // Each call builds a new request object and replaces the field, so only the latest request
        // stays reachable from here.
        atNative = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Reading the field works here because the request starts only at makeAdRequest,
                // after the assignment has finished.
                NativeAd nativeAd = atNative.getNativeAd();
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATAdInfo adInfo) {
                        statusListener.onShow();
                    }

                    @Override
                    public void onAdClicked(ATAdInfo adInfo) {
                        statusListener.onClick();
                    }

                    @Override
                    public void onAdCloseButtonClick(ATAdInfo adInfo) {
                        // Removing the views before destroy() keeps the container from holding a
                        // freed ad view.
                        root.removeAllViews();
                        nativeAd.destroy();
                        dislikeClickListener.onDislikeClick();
                    }
                });
                // Clearing first keeps a single ad in root when show() runs again on the same
                // container.
                root.removeAllViews();
                nativeAd.renderAdContainer(root, widthPx, heightPx);
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                // On failure root ends up empty, and neither listener is told.
                root.removeAllViews();
            }
        });
        atNative.makeAdRequest();
    }
}
