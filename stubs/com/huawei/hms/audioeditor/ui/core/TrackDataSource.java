// Stand-in for the audio editor UI kit's list of track rows: each row has a type (1 a lane with a
// head, 6 a lane without) and its lane.
package com.huawei.hms.audioeditor.ui.core;

import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

import java.util.ArrayList;
import java.util.List;

public class TrackDataSource {

    public final List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        public final int type;

        public final HAEAudioLane lane;

        public Item(int type, HAEAudioLane lane) {
            this.type = type;
            this.lane = lane;
        }
    }
}
