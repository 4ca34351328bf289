package com.huawei.hms.audioeditor.sdk.bean;

import java.util.ArrayList;

/**
 * The type Mp 3 sample rate list.
 */
public final class Mp3SampleRateList extends ArrayList<Integer> {
    /**
     * Instantiates a new Mp 3 sample rate list.
     */
    public Mp3SampleRateList() {
        // Exactly the base list, 8000 to 48000, with no extra rates.
        addAll(HAEAudioType.getSampleRates());
    }
}
