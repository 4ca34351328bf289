// Stand-in for the Umeng share SDK: sign-in through a platform app. No other app is asked;
// the sign-in completes with the profile in wechat-profile.properties (next to this class on
// the classpath), or fails with onError when the file cannot be read. Callbacks are posted to
// the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {
    /** The action code reported for reading the user's profile. */
    public static final int ACTION_GET_INFO = 2;
    /** Looked up by name by the analytics SDK (umeng common), which takes it as a share SDK of a version it works with. */
    private static boolean isZyb;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile;
        try {
            profile = readProfile();
        } catch (IOException e) {
            handler.post(() -> listener.onError(platform, ACTION_GET_INFO, e));
            return;
        }
        handler.post(() -> listener.onComplete(platform, ACTION_GET_INFO, profile));
    }

    private static Map<String, String> readProfile() throws IOException {
        InputStream in = UMShareAPI.class.getResourceAsStream("wechat-profile.properties");
        if (in == null) {
            throw new IOException("wechat-profile.properties is not on the classpath");
        }
        Properties properties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> profile = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            profile.put(key, properties.getProperty(key));
        }
        return profile;
    }

    /** No other app is involved, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops callbacks not yet delivered. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
