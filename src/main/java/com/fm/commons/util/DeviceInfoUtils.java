package com.fm.commons.util;

import android.provider.Settings;

import com.fm.commons.http.ContextHolder;

public class DeviceInfoUtils {
    /** The device's id: the system's ANDROID_ID (apps can no longer read the IMEI). */
    public static String getIMEI() {
        return Settings.Secure.getString(ContextHolder.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
