// Stand-in for the audio editor SDK's timeline: its lanes and the play position (milliseconds).
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

import java.util.ArrayList;
import java.util.List;

public class HAETimeLine {

    public final List<HAEAudioLane> lanes = new ArrayList<>();

    public long currentTime;

    /**
     * The lane at index, null when there is none.
     */
    public HAEAudioLane getAudioLane(int index) {
        return index >= 0 && index < lanes.size() ? lanes.get(index) : null;
    }

    /**
     * Where the last asset ends.
     */
    public long getEndTime() {
        long end = 0;
        for (HAEAudioLane lane : lanes) {
            for (HAEAsset asset : lane.assets) {
                end = Math.max(end, asset.getStartTime() + asset.getDuration());
            }
        }
        return end;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
