// Stand-in for the audio editor SDK's service-address lookup (GRS): the materials server is the one
// named by the system property "hae.materials.url", by default a server on this machine.
package com.huawei.hms.audioeditor.common.grs;

import android.content.Context;

public class GrsUtils {

    public static final String URL_PROPERTY = "hae.materials.url";

    public static final String DEFAULT_URL = "http://127.0.0.1:8090";

    public static String getBusinessUrl(Context context) {
        return System.getProperty(URL_PROPERTY, DEFAULT_URL);
    }
}
