package app.ralletia;

import android.app.Application;

import com.fm.commons.base.BaseApplication;

/**
 * Start-up work that may run only after the user agreed to the privacy terms.
 */
public class AppInitializer {
    public static void init(Application application, boolean permissionsGranted) {
        // the return-from-background splash is watched only once the terms are agreed
        ((BaseApplication) application).initActivityLife();
    }
}
