/*
 * Relays main horizontal scroll view events to the fragment. A lock change is stored on the
 * fragment and passed to its track view, and a zoom change sets the track view's zoom level
 * directly.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;

/**
 * 主轴滑动监听器
 *
 */
public class MainScrollSyncListener implements MainHorizontalScrollView.MainScrollListener {
    public final EditPreviewFragment fragment;

    public MainScrollSyncListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 主轴滚动锁定状态变化
     *
     * @param locked 是否锁定
     */
    @Override
    public void onScrollLockChanged(boolean locked) {
        EditPreviewFragment.setScrollLocked(fragment, locked);
        EditPreviewFragment.getTrackView(fragment).setScrollLocked(locked);
        // On unlock, scrollPending is set before scrollUnlockRunnable is posted on the scroll
        // handler view to run 200 ms later, so the flag is already true for that whole delay.
        if (!locked) {
            fragment.scrollPending = true;
            EditPreviewFragment.getScrollHandlerView(fragment).postDelayed(fragment.scrollUnlockRunnable, 200);
        }
    }

    /**
     * 缩放变化
     *
     * @param offsetScale 缩放偏移量
     */
    @Override
    public void onZoomChanged(double offsetScale) {
        EditPreviewFragment.getTrackView(fragment).setZoomLevel(offsetScale);
    }
}
