// Stand-in for the audio editor SDK's string helpers.
package com.huawei.hms.audioeditor.common.utils;

public class StringUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
