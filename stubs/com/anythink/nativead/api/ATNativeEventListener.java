// Stand-in for the AnyThink (TopOn) ad SDK: events of a shown native ad (never shown here).
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventListener {
    void onAdImpressed(ATAdInfo adInfo);

    void onAdClicked(ATAdInfo adInfo);

    /** The user closed the ad with its close ("dislike") button. */
    void onAdCloseButtonClick(ATAdInfo adInfo);
}
