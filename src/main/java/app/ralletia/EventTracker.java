/*
 * Sends a named usage event to Umeng's MobclickAgent, with an optional map of attributes.
 */
package app.ralletia;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** The app's usage events, sent to Umeng analytics. */
public class EventTracker {
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        // A null map picks the overload without attributes.
        if (params == null) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, params);
        }
    }
}
