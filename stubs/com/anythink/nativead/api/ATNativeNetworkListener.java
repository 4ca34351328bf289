// Stand-in for the AnyThink (TopOn) ad SDK: native ad request callbacks. This stand-in only
// ever calls onNativeAdLoadFail.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
