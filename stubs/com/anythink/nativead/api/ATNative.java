// Stand-in for the AnyThink (TopOn) ad SDK: a native ad placement. Every request ends in
// onNativeAdLoadFail (posted to the main thread); getNativeAd always answers null.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        handler.post(() -> listener.onNativeAdLoadFail(new AdError("4001", "no ad for placement " + placementId)));
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
