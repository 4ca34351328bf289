// Stand-in for the videocache library's caching proxy: nothing is cached; media is played
// straight from its own URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** Returns url unchanged. */
    public String getProxyUrl(String url) {
        return url;
    }

    public void shutdown() {
    }
}
