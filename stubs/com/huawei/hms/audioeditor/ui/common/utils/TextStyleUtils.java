// Stand-in for the audio editor UI kit's toast helper.
package com.huawei.hms.audioeditor.ui.common.utils;

import android.content.Context;
import android.widget.Toast;

public class TextStyleUtils {

    public static Toast makeToast(Context context, String message) {
        return makeToast(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
