package com.huawei.hms.audioeditor.sdk.util;

/**
 * NumUtil
 */
@KeepOriginal
public class NumUtil {

    public static final String TAG = "NumUtil";

    /**
     * 判断float是否近似相等
     * @param a float a
     * @param b float b
     * @return boolean a == b
     */
    public static boolean isEquals(float a, float b) {
        // Absolute tolerance of 0.00001, not relative, so it is strict for large magnitudes; NaN
        // never compares equal.
        return Math.abs(a-b) < 0.00001f;
    }

    /**
     * 判断double是否近似相等
     * @param a double a
     * @param b double b
     * @return boolean a == b
     */
    public static boolean isEquals(double a, double b) {
        // Same absolute tolerance as the float version, so precision beyond 0.00001 is ignored.
        return Math.abs(a-b) < 0.00001d;
    }
}
