// Stand-in for the audio editor UI kit's editor state shared by the track views: the timeline, the
// selected and the dragged track (asset uuid, "" for none), the selected areas of the selected
// track and the last long-clicked item.
package com.huawei.hms.audioeditor.ui.support;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveTrackView;

import java.util.ArrayList;
import java.util.List;

public class AudioEditor {

    public final HAETimeLine timeLine;

    public final MutableLiveData<String> selectedUuid = new MutableLiveData<>("");

    public final MutableLiveData<String> dragUuid = new MutableLiveData<>("");

    public final MutableLiveData<String> longClickedUuid = new MutableLiveData<>("");

    public final List<WaveTrackView.SelectedArea> selectedAreas = new ArrayList<>();

    public AudioEditor(HAETimeLine timeLine) {
        this.timeLine = timeLine;
    }

    public HAETimeLine getTimeLine() {
        return timeLine;
    }

    public MutableLiveData<String> getSelectedUuid() {
        return selectedUuid;
    }

    public void setSelectedUuid(String uuid) {
        selectedUuid.setValue(uuid);
    }

    public MutableLiveData<String> getDragUuid() {
        return dragUuid;
    }

    public void setDragUuid(String uuid) {
        dragUuid.setValue(uuid);
    }

    public List<WaveTrackView.SelectedArea> getSelectedAreas() {
        return selectedAreas;
    }

    public void onItemLongClick(String uuid) {
        longClickedUuid.setValue(uuid);
    }
}
