package com.huawei.hms.audioeditor.sdk.bean;

import java.util.ArrayList;

/**
 * The type Flac sample rate list.
 */
public final class FlacSampleRateList extends ArrayList<Integer> {
    /**
     * Instantiates a new Flac sample rate list.
     */
    public FlacSampleRateList() {
        // The same rates as the wav list: 6000, then the base list, then 64000 to 192000,
        // ascending.
        add(6000);
        addAll(HAEAudioType.getSampleRates());
        add(64000);
        add(88200);
        add(96000);
        add(176400);
        add(192000);
    }
}
