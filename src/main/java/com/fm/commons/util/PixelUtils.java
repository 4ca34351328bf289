/*
 * Holds a design canvas size that setDefaultPixels can change for all callers, and scales design
 * pixels to this screen by its width or height.
 */
package com.fm.commons.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp to px, and sizes given in the design's pixels scaled to this screen. */
public class PixelUtils {
    private static int defaultWidth = 1440;
    private static int defaultHeight = 2390;

    public static void setDefaultPixels(int width, int height) {
        defaultWidth = width;
        defaultHeight = height;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 10dp at
     * density 2.75 gives 27.5 + 0.5, so 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPixels(Context context, int designPixels) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplies before dividing so the integer division loses less: 144 design pixels on a
        // 1080-wide screen gives 144 * 1080 / 1440 = 108.
        return designPixels * metrics.widthPixels / defaultWidth;
    }

    public static int getHeightPixels(Context context, int designPixels) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return designPixels * metrics.heightPixels / defaultHeight;
    }
}
