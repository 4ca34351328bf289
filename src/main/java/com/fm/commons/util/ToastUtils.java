/*
 * Shows a message at once as a long toast, returning nothing to cancel it.
 */
package com.fm.commons.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
