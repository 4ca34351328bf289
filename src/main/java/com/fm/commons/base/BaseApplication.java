/*
 * Application base that serves the stored property flags and, once initActivityLife has run,
 * counts started activities to tell when the app leaves the foreground and comes back. Subclasses
 * supply the threshold in milliseconds and the action to run on a late return.
 */
package com.fm.commons.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.fm.commons.util.StringUtils;

/**
 * Application base: the stored property flags, and the watch over activities that calls
 * backToFrontExecute() when the app comes back after more than showSplashInterval() ms away.
 */
public abstract class BaseApplication extends Application {
    private int startedActivities;
    private long backgroundSince;
    private boolean lifeWatched;

    public boolean isProperty(String key) {
        return isPropertySet(key);
    }

    static boolean isPropertySet(String key) {
        return !StringUtils.isEmpty(BeanFactory.getBean(LocalStorage.class).get(key, ""));
    }

    public abstract int showSplashInterval();

    public abstract void backToFrontExecute();

    public void initActivityLife() {
        // The guard stops a second call from registering a second set of callbacks, which would
        // double the count.
        if (lifeWatched) return;
        lifeWatched = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Fires on the first start after all activities have stopped; backgroundSince
                // stays 0 until the first stop, so the launch itself never triggers it. Example:
                // with an interval of 5000, a last stop at 10000 and a start at 16000, the gap is
                // 6000 > 5000, so backToFrontExecute runs.
                if (startedActivities++ == 0 && backgroundSince > 0
                        && System.currentTimeMillis() - backgroundSince > showSplashInterval()) {
                    backToFrontExecute();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) backgroundSince = System.currentTimeMillis();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
