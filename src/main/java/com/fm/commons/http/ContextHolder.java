package com.fm.commons.http;

import android.content.Context;

/** The application context, for code that has none at hand. */
public class ContextHolder {
    private static Context context;

    public static void set(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
