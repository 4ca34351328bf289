// Stand-in for the audio editor SDK's timeline asset: an id and its place on the timeline
// (milliseconds).
package com.huawei.hms.audioeditor.sdk.asset;

import java.util.UUID;

public class HAEAsset {

    public final String uuid = UUID.randomUUID().toString();

    public long startTime;

    public long duration;

    public String getUuid() {
        return uuid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }
}
