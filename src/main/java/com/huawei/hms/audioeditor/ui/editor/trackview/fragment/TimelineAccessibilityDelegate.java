/*
 * Builds the timeline's spoken description. It first copies the editor timeline's current time
 * into the fragment. It then formats the fragment's duration as a minutes phrase and a seconds
 * phrase and inserts both into the control_timeline string.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;

/**
 * 时间轴节点类
 *
 */
public class TimelineAccessibilityDelegate extends View.AccessibilityDelegate {
    public final EditPreviewFragment fragment;

    public TimelineAccessibilityDelegate(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        if (host == null || info == null) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(host, info);

        // Current time is refreshed from the timeline on every accessibility query, before the
        // text is built.
        EditPreviewFragment.setCurrentTime(fragment,
                EditPreviewFragment.getAudioEditor(fragment).getTimeLine().getCurrentTime());

        // The plural form is chosen by the minute count from getLocalLongTimeMinutes, while the
        // number shown in the text comes from getLocalTimeMinutes.
        String minuteStr = fragment.getResources().getQuantityString(R.plurals.minutes_talkback,
                (int) DateTimeUtil.getLocalLongTimeMinutes(EditPreviewFragment.getDurationMillis(fragment)),
                DateTimeUtil.getLocalTimeMinutes(EditPreviewFragment.getDurationMillis(fragment)));
        // The seconds plural form is chosen by milli2Secs of the duration. The displayed value
        // comes from getLocalTimeSeconds with its flag set to true.
        String secStr = fragment.getResources().getQuantityString(R.plurals.seconds_talkback,
                DateTimeUtil.milli2Secs(EditPreviewFragment.getDurationMillis(fragment)),
                DateTimeUtil.getLocalTimeSeconds(EditPreviewFragment.getDurationMillis(fragment), true));
        info.setContentDescription(
                String.format(fragment.getResources().getString(R.string.control_timeline), minuteStr, secStr));

    }
}
