package app.ralletia;

import com.fm.commons.base.BaseActivity;

/**
 * Counts the app's opens and keeps the time of the first one (read by the result screen's
 * rating prompt).
 */
public class ActivityInitializer {
    public static void init(BaseActivity activity) {
        if (!activity.isProperty("audioeditor_first_open_time")) {
            activity.setProperty("audioeditor_first_open_time", String.valueOf(System.currentTimeMillis()));
        }
        int openTimes = activity.isProperty("audioeditor_open_times")
                ? Integer.parseInt(activity.getProperty("audioeditor_open_times")) : 0;
        activity.setProperty("audioeditor_open_times", String.valueOf(openTimes + 1));
    }
}
