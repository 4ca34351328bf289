/*
 * Binds the splash ad container of a SplashActivity by id through ButterKnife and clears it on
 * unbind, which throws if called twice.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity activity;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity activity) {
        // Uses the window's decor view as the lookup root.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.activity = target;

        // Throws if the layout lacks splash_container or that view is not a FrameLayout.
        target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.splashContainer = null;
    }
}
