/*
 * Holds a Handler bound to the main looper, set by init.
 */
package com.fm.commons.thread;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public class UIThread {
    private static Handler handler;

    public static void init() {
        handler = new Handler(Looper.getMainLooper());
    }
}
