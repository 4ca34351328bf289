// Stand-in for Huawei's audio editor SDK (not served by any registry): its logger, on android.util.Log.
package com.huawei.hms.audioeditor.sdk.util;

import android.util.Log;

public class SmartLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
