package com.welremex.audio.editor.cn.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The audio and video formats the app handles, and the formatting of times and prices. */
public class SupportUtils {

    /** Audio suffixes with their dots, as FileUtils.getSuffix returns them. */
    public static final String[] AUDIO_SUPPORT = {".mp3", ".wav", ".aac", ".m4a", ".flac", ".ogg", ".wma"};

    public static boolean isAudioSupport(String suffix) {
        for (String item : AUDIO_SUPPORT) {
            if (item.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoSupport(String suffix) {
        return ".mp4".equalsIgnoreCase(suffix);
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String transformTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%02d:%02d", minutes, secs);
    }

    public static int float2IntTransform(float value) {
        return Math.round(value);
    }

    /** A price without trailing zeros: 18.0 gives "18", 9.90 gives "9.9". */
    public static String getFloatPrice(float price) {
        return new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString();
    }

    /** The sale price as a Chinese discount of the full price: 18 of 30 gives "6折". */
    public static String discountString(float price, float discount) {
        if (price <= 0) {
            return "";
        }
        BigDecimal tenths = new BigDecimal(Float.toString(discount)).multiply(BigDecimal.TEN)
                .divide(new BigDecimal(Float.toString(price)), 1, RoundingMode.HALF_UP);
        return tenths.stripTrailingZeros().toPlainString() + "折";
    }
}
