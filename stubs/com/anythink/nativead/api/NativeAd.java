// Stand-in for the AnyThink (TopOn) ad SDK: a loaded native ad. This stand-in never loads one.
package com.anythink.nativead.api;

import android.view.ViewGroup;

public interface NativeAd {
    void setNativeEventListener(ATNativeEventListener listener);

    /** Draws the ad into container at the given size in pixels. */
    void renderAdContainer(ViewGroup container, int widthPx, int heightPx);

    void destroy();
}
