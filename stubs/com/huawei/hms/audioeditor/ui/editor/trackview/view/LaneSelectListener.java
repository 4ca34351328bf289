// Stand-in for the audio editor UI kit's lane head listener: control 0 mute, 1 solo.
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

public interface LaneSelectListener {

    void onLaneControlClick(int control, int laneIndex);
}
