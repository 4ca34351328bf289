package com.huawei.hms.audioeditor.sdk.bean;

import java.util.ArrayList;

/**
 * The type Sample rate list.
 */
public final class SampleRateList extends ArrayList<Integer> {
    /**
     * Instantiates a new Sample rate list.
     */
    public SampleRateList() {
        // Base rates in ascending order, 8000 to 48000 Hz. The wav, mp3 and flac lists copy them.
        add(8000);
        add(11025);
        add(16000);
        add(22050);
        add(32000);
        add(44100);
        add(48000);
    }
}
