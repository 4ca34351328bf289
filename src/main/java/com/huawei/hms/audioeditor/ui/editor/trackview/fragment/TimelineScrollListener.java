/*
 * On each timeline scroll, reapplies the fragment's stored scroll position and zoom from its view
 * models. This happens only once the editor exists and the main line adapter holds at least three
 * items.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TimelineScrollListener extends RecyclerView.OnScrollListener {
    public final EditPreviewFragment fragment;

    public TimelineScrollListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing is done when the editor or the adapter is missing, or the adapter has fewer than
        // three items. For example, a data source with two items returns here.
        if (EditPreviewFragment.getAudioEditor(fragment) == null || fragment.mainLineAdapter == null
                || fragment.mainLineAdapter.dataSource.getItems().size() < 3) {
            return;
        }
        // 刷新页面数据
        if (EditPreviewFragment.getScrollPositionModel(fragment).getLiveData() == null
                || EditPreviewFragment.getScrollPositionModel(fragment).getLiveData().getValue() == null) {
        } else {
            // The position is applied with true as the last argument. Missing LiveData or a null
            // value skips only this step, and the zoom step still runs.
            EditPreviewFragment.scrollToPosition(fragment,
                    EditPreviewFragment.getScrollPositionModel(fragment).getLiveData().getValue(), true);
        }
        if (EditPreviewFragment.getZoomModel(fragment).getZoomLiveData() == null
                || EditPreviewFragment.getZoomModel(fragment).getZoomLiveData().getValue() == null) {
        } else {
            // Zoom is applied after the position, using the current value of the zoom view model's
            // LiveData.
            EditPreviewFragment.setZoom(fragment,
                    EditPreviewFragment.getZoomModel(fragment).getZoomLiveData().getValue());
        }

    }
}
