// Stand-in for Huawei's AGConnect core SDK (not served by any registry): the instance whose options the
// audio editor plugin reads its api key from.
package com.huawei.agconnect;

import com.fm.commons.http.ContextHolder;

public class AGConnectInstance {

    private static AGConnectInstance instance;

    private final AGConnectOptions options;

    private AGConnectInstance(AGConnectOptions options) {
        this.options = options;
    }

    /**
     * The instance of the application (its context from ContextHolder).
     */
    public static synchronized AGConnectInstance getInstance() {
        if (instance == null) {
            instance = new AGConnectInstance(new AGConnectOptions(ContextHolder.get()));
        }
        return instance;
    }

    public AGConnectOptions getOptions() {
        return options;
    }
}
