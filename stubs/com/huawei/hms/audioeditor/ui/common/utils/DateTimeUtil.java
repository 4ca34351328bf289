// Stand-in for the audio editor UI kit's time helpers: a length in milliseconds as whole minutes and
// seconds, as numbers or in the locale's digits.
package com.huawei.hms.audioeditor.ui.common.utils;

public class DateTimeUtil {

    public static long getLocalLongTimeMinutes(long millis) {
        return millis / 60000;
    }

    public static String getLocalTimeMinutes(long millis) {
        return DigitalLocal.format((int) getLocalLongTimeMinutes(millis));
    }

    /**
     * Whole seconds.
     */
    public static int milli2Secs(long millis) {
        return (int) (millis / 1000);
    }

    /**
     * Whole seconds; with afterMinutes, only those after the whole minutes.
     */
    public static String getLocalTimeSeconds(long millis, boolean afterMinutes) {
        int seconds = milli2Secs(millis);
        return DigitalLocal.format(afterMinutes ? seconds % 60 : seconds);
    }
}
