// Stand-in for the audio editor UI kit's track preview fragment: a timeline scroll view over the
// row list and a second list kept level with it, for the editor set in audioEditor (before the view
// is created). The scroll position (row index) and zoom it restores live in scrollPositionModel and
// zoomModel.
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.SoundRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;

public class EditPreviewFragment extends Fragment {

    public AudioEditor audioEditor;

    public SoundRecyclerViewAdapter mainLineAdapter;

    public boolean scrollLocked;

    public boolean scrollPending;

    public final Runnable scrollUnlockRunnable = () -> scrollPending = false;

    public long currentTime;

    public MainHorizontalScrollView trackView;

    public RecyclerView lineRecyclerView;

    public RecyclerView secondaryRecyclerView;

    public final ScrollModel scrollPositionModel = new ScrollModel();

    public final ZoomModel zoomModel = new ZoomModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        trackView = new MainHorizontalScrollView(requireContext());
        lineRecyclerView = new RecyclerView(requireContext());
        lineRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        if (mainLineAdapter != null) {
            lineRecyclerView.setAdapter(mainLineAdapter);
        }
        trackView.addView(lineRecyclerView);
        secondaryRecyclerView = new RecyclerView(requireContext());
        secondaryRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        root.addView(trackView);
        root.addView(secondaryRecyclerView);
        return root;
    }

    public static void setScrollLocked(EditPreviewFragment fragment, boolean locked) {
        fragment.scrollLocked = locked;
    }

    public static MainHorizontalScrollView getTrackView(EditPreviewFragment fragment) {
        return fragment.trackView;
    }

    public static View getScrollHandlerView(EditPreviewFragment fragment) {
        return fragment.trackView;
    }

    public static void setCurrentTime(EditPreviewFragment fragment, long time) {
        fragment.currentTime = time;
    }

    public static long getDurationMillis(EditPreviewFragment fragment) {
        return fragment.audioEditor.getTimeLine().getEndTime();
    }

    public static RecyclerView getLineRecyclerView(EditPreviewFragment fragment) {
        return fragment.lineRecyclerView;
    }

    public static RecyclerView getSecondaryRecyclerView(EditPreviewFragment fragment) {
        return fragment.secondaryRecyclerView;
    }

    public static AudioEditor getAudioEditor(EditPreviewFragment fragment) {
        return fragment.audioEditor;
    }

    public static ScrollModel getScrollPositionModel(EditPreviewFragment fragment) {
        return fragment.scrollPositionModel;
    }

    public static void scrollToPosition(EditPreviewFragment fragment, int position, boolean smooth) {
        if (smooth) {
            fragment.lineRecyclerView.smoothScrollToPosition(position);
        } else {
            fragment.lineRecyclerView.scrollToPosition(position);
        }
    }

    public static ZoomModel getZoomModel(EditPreviewFragment fragment) {
        return fragment.zoomModel;
    }

    public static void setZoom(EditPreviewFragment fragment, double zoom) {
        fragment.trackView.setZoomLevel(zoom);
    }

    public static class ScrollModel {
        private final MutableLiveData<Integer> liveData = new MutableLiveData<>();

        public MutableLiveData<Integer> getLiveData() {
            return liveData;
        }
    }

    public static class ZoomModel {
        private final MutableLiveData<Double> zoomLiveData = new MutableLiveData<>();

        public MutableLiveData<Double> getZoomLiveData() {
            return zoomLiveData;
        }
    }
}
