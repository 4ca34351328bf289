/*
 * Gives the preview area an accessibility description by inserting the control_double_finger text
 * into the control_preview format string.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.huawei.hms.audioeditor.ui.R;

/**
 * 播放区域的节点类
 *
 */
public class PreviewAccessibilityDelegate extends View.AccessibilityDelegate {
    public final EditPreviewFragment fragment;

    public PreviewAccessibilityDelegate(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // When either argument is null, the method returns without calling super and leaves the
        // node info unchanged.
        if (host == null || info == null) {
            return;
        }
        // super runs first so the default node setup is in place before the content description is
        // set.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setContentDescription(String.format(fragment.getResources().getString(R.string.control_preview),
                fragment.getResources().getString(R.string.control_double_finger)));
    }
}
