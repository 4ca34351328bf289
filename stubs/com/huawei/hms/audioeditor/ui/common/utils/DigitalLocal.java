// Stand-in for the audio editor UI kit's number formatting in the default locale.
package com.huawei.hms.audioeditor.ui.common.utils;

import java.text.NumberFormat;

public class DigitalLocal {

    public static String format(int value) {
        return NumberFormat.getInstance().format(value);
    }

    public static String format(float value) {
        return NumberFormat.getInstance().format(value);
    }
}
