/*
 * Mirrors scrolling of one RecyclerView onto the fragment's secondary RecyclerView, passing the
 * same dx and dy so both lists stay aligned.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SecondaryScrollSyncListener extends RecyclerView.OnScrollListener {

    public final EditPreviewFragment fragment;

    public SecondaryScrollSyncListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Copies only while this list is dragging or settling. scrollBy keeps the target idle, so
        // a listener like this one on the target would not copy the move back.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            EditPreviewFragment.getSecondaryRecyclerView(fragment).scrollBy(dx, dy);
        }
    }
}
