// Stand-in for the AnyThink (TopOn) ad SDK: SDK set-up. It keeps the app id/key and the
// personalised-ad choice; no network is contacted and no ad is ever served.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    /** Personalised ads allowed. */
    public static final int PERSONALIZED = 1;
    /** Personalised ads refused. */
    public static final int NONPERSONALIZED = 2;

    private static String appId;
    private static int personalizedAdStatus = PERSONALIZED;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    public static boolean isInited() {
        return appId != null;
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static int getPersonalizedAdStatus() {
        return personalizedAdStatus;
    }
}
