// Stand-in for Huawei's audio editor SDK (not served by any registry): holds the api key and the
// application context the file effects run in.
package com.huawei.hms.audioeditor.common.agc;

import android.content.Context;

public class HAEApplication {

    private static final HAEApplication INSTANCE = new HAEApplication();

    private String apiKey;
    private Context appContext;

    public static HAEApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
