// Stand-in for the audio editor SDK's audio lane: its id, place on the timeline, assets and mute
// state (0 normal, 1 muted, 3 solo).
package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.util.ArrayList;
import java.util.List;

public class HAEAudioLane {

    public final String id;

    public final int index;

    public final List<HAEAsset> assets = new ArrayList<>();

    public int mute;

    public HAEAudioLane(String id, int index) {
        this.id = id;
        this.index = index;
    }

    public int getMute() {
        return mute;
    }
}
