// Stand-in for the AnyThink (TopOn) ad SDK: the description of a shown ad. No ad is ever shown
// by this stand-in, so no instance reaches the app.
package com.anythink.core.api;

public class ATAdInfo {
    private final int networkFirmId;

    public ATAdInfo(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    /** The ad network that served the ad (8 = GDT, 15 = Pangle). */
    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + networkFirmId + "}";
    }
}
