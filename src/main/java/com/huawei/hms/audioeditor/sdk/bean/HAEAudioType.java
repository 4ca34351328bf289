/*
 * Holds the shared list of common sample rates and a static table mapping format names to the
 * rates each format accepts, filled once when the class initializes.
 */
package com.huawei.hms.audioeditor.sdk.bean;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The type Hae audio type.
 */
public class HAEAudioType {
    /**
     * Supported audio sampling rates by format
     */
    @KeepOriginal
    public static final Map<String, ArrayList<Integer>> SUPPORT_SAMPLE_RATE = new HashMap<>();

    /**
     * Must stay declared above the static block, because the Wav, Mp3 and Flac list constructors
     * call getSampleRates during this class's initialization, and a still-null field would make
     * their addAll throw.
     */
    public static final ArrayList sampleRates = new SampleRateList();

    static {
        ArrayList<Integer> wavSampleRate = new WavSampleRateList();
        ArrayList<Integer> mp3SampleRate = new Mp3SampleRateList();
        ArrayList<Integer> flacSampleRate = new FlacSampleRateList();
        SUPPORT_SAMPLE_RATE.put("wav", wavSampleRate);
        SUPPORT_SAMPLE_RATE.put("mp3", mp3SampleRate);
        SUPPORT_SAMPLE_RATE.put("flac", flacSampleRate);
        SUPPORT_SAMPLE_RATE.put("aac", new ArrayList<>());
        SUPPORT_SAMPLE_RATE.put("m4a", new ArrayList<>());
        SUPPORT_SAMPLE_RATE.put("amr", new ArrayList<>());
        SUPPORT_SAMPLE_RATE.put("aiff", new ArrayList<>());
        SUPPORT_SAMPLE_RATE.put("aifc", new ArrayList<>());
        SUPPORT_SAMPLE_RATE.put("au", new ArrayList<>());
    }

    public static ArrayList getSampleRates() {
        return sampleRates;
    }
}
