// Stand-in for the audio editor UI kit's click listener that drops a click coming within 500 ms of
// the one before.
package com.huawei.hms.audioeditor.ui.common.listener;

import android.os.SystemClock;
import android.view.View;

public class OnClickRepeatedListener implements View.OnClickListener {

    public static final long MIN_INTERVAL_MS = 500;

    private final View.OnClickListener listener;

    private long lastClickTime = -MIN_INTERVAL_MS;

    public OnClickRepeatedListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(view);
    }
}
