/*
 * Static window tweaks that a screen applies to the activity passed in; they keep no state, so
 * they can run in any order once the window exists.
 */
package app.ui.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Window styling of the screens: a white status bar with dark icons, portrait lock. */
public class ActivityHelper {
    public static void applyStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // The light-status-bar flag turns the status icons dark so they stay visible on the white
        // bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void hideActionBar(Activity activity) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
    }
}
