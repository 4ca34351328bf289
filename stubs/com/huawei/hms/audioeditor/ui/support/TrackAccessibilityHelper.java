// Stand-in for the audio editor UI kit's accessibility of a track row: each child track is a virtual
// view, described by its number, and a click on it clicks the track.
package com.huawei.hms.audioeditor.ui.support;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.List;

public class TrackAccessibilityHelper extends ExploreByTouchHelper {

    private final ViewGroup host;

    public TrackAccessibilityHelper(@NonNull ViewGroup host) {
        super(host);
        this.host = host;
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        Rect bounds = new Rect();
        for (int i = 0; i < host.getChildCount(); i++) {
            host.getChildAt(i).getHitRect(bounds);
            if (bounds.contains((int) x, (int) y)) {
                return i;
            }
        }
        return INVALID_ID;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        for (int i = 0; i < host.getChildCount(); i++) {
            virtualViewIds.add(i);
        }
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
        View child = host.getChildAt(virtualViewId);
        Rect bounds = new Rect();
        if (child != null) {
            child.getHitRect(bounds);
        }
        if (bounds.isEmpty()) {
            bounds.set(0, 0, 1, 1);
        }
        node.setBoundsInParent(bounds);
        node.setContentDescription("track " + (virtualViewId + 1));
        node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, @Nullable Bundle arguments) {
        View child = host.getChildAt(virtualViewId);
        return action == AccessibilityNodeInfoCompat.ACTION_CLICK && child != null && child.performClick();
    }
}
