// Stand-in for the audio editor UI kit's selectable list entry (a dubbing speaker).
package com.huawei.hms.audioeditor.ui.bean;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

public class SelectableItem {

    public final HAEAiDubbingSpeaker item;

    public boolean selected;

    public SelectableItem(HAEAiDubbingSpeaker item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }

    public HAEAiDubbingSpeaker getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
