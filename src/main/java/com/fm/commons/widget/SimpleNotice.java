/*
 * Short toasts, from a given context or from the one ContextHolder keeps.
 */
package com.fm.commons.widget;

import android.content.Context;
import android.widget.Toast;

import com.fm.commons.http.ContextHolder;

/** A short notice to the user (a toast). */
public class SimpleNotice {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * For callers without a context at hand; it uses whatever ContextHolder.get() returns.
     */
    public static void show(String message) {
        show(ContextHolder.get(), message);
    }
}
