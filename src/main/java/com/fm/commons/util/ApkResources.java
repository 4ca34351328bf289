/*
 * Static reads of the running app's package facts, resource strings and assets. Every method
 * except isDebug(Context) goes through the ContextHolder context, so ContextHolder.set must run
 * first.
 */
package com.fm.commons.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fm.commons.http.ContextHolder;

import java.io.IOException;
import java.io.InputStream;

/** The app's own package facts, strings and assets. */
public class ApkResources {
    public static boolean isDebug() {
        return isDebug(ContextHolder.get());
    }

    public static boolean isDebug(Context context) {
        // True when the installed build carries the debuggable flag.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getClientVerName() {
        return packageInfo().versionName;
    }

    public static String getString(int resId, Object... args) {
        // args fill the string's format placeholders.
        return ContextHolder.get().getString(resId, args);
    }

    public static InputStream getInputStream(String assetFile) throws IOException {
        return ContextHolder.get().getAssets().open(assetFile);
    }

    private static PackageInfo packageInfo() {
        Context context = ContextHolder.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
