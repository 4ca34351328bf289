// Stand-in for Huawei's AGConnect core SDK (not served by any registry): the settings the app ships in its
// asset agconnect-services.json, read by path ("client/api_key").
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectOptions {

    public static final String FILE_NAME = "agconnect-services.json";

    private JSONObject settings = new JSONObject();

    public AGConnectOptions(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            settings = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // No settings file: every value reads as null.
        }
    }

    /**
     * The value at a "/"-separated path, or null when it is not there.
     */
    public String getString(String path) {
        JSONObject node = settings;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1 && node != null; i++) {
            node = node.optJSONObject(keys[i]);
        }
        return node == null ? null : node.optString(keys[keys.length - 1], null);
    }
}
