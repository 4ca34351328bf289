package com.huawei.hms.audioeditor.sdk.bean;

import java.util.ArrayList;

/**
 * The type Wav sample rate list.
 */
public final class WavSampleRateList extends ArrayList<Integer> {
    /**
     * Instantiates a new Wav sample rate list.
     */
    public WavSampleRateList() {
        // 6000 goes before the base list and 64000 to 192000 after it, so the whole list stays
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
