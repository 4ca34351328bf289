/*
 * Accessibility delegate that, when node info is built, gives a layout a spoken description made
 * of the label followed by a selected or not-selected word from the adapter's context resources.
 * The selected flag is final, so the text reflects the state given at construction, not later
 * changes.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;

import com.huawei.hms.audioeditor.ui.R;

public class SelectionAccessibilityDelegate extends View.AccessibilityDelegate {
    public final boolean selected;
    public final RelativeLayout layout;
    public final String label;
    public final AiTypeNameRecycleViewAdapter adapter;

    public SelectionAccessibilityDelegate(AiTypeNameRecycleViewAdapter aiTypeNameRecycleViewAdapter, boolean selected, RelativeLayout relativeLayout, String label) {
        this.adapter = aiTypeNameRecycleViewAdapter;
        this.selected = selected;
        this.layout = relativeLayout;
        this.label = label;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        // With a null view or info the call does nothing, not even the base initialization.
        if (view != null && info != null) {
            super.onInitializeAccessibilityNodeInfo(view, info);
            if (selected) {
                layout.setContentDescription(this.label + AiTypeNameRecycleViewAdapter.getContext(this.adapter).getResources().getString(R.string.view_selected));
            } else {
                layout.setContentDescription(label + AiTypeNameRecycleViewAdapter.getContext(this.adapter).getResources().getString(R.string.view_no_selected));
            }
        }
    }
}
