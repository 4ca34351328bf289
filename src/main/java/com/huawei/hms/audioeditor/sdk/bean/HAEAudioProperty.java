package com.huawei.hms.audioeditor.sdk.bean;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * The type Hae audio property.
 */
@KeepOriginal
public class HAEAudioProperty {
    /**
     * encodeFormat is a plain int code and nothing here checks it. The no-argument constructor
     * leaves all three fields at 0.
     */
    public int encodeFormat;
    public int sampleRate;
    public int channels;

    /**
     * Instantiates a new Hae audio property.
     */
    public HAEAudioProperty() {}

    /**
     * Instantiates a new Hae audio property.
     *
     * @param encodeFormat the encode format
     * @param sampleRate the sample rate
     * @param channels the channels
     */
    public HAEAudioProperty(int encodeFormat, int sampleRate, int channels) {
        // Stores the values as given, with no range check on sample rate or channel count.
        this.encodeFormat = encodeFormat;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /**
     * Gets channels.
     *
     * @return the channels
     */
    public int getChannels() {
        return channels;
    }

    /**
     * Gets encode format.
     *
     * @return the encode format
     */
    public int getEncodeFormat() {
        return encodeFormat;
    }

    /**
     * Gets sample rate.
     *
     * @return the sample rate
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Sets channels.
     *
     * @param channels the channels
     */
    public void setChannels(int channels) {
        this.channels = channels;
    }

    /**
     * Sets encode format.
     *
     * @param encodeFormat the encode format
     */
    public void setEncodeFormat(int encodeFormat) {
        this.encodeFormat = encodeFormat;
    }

    /**
     * Sets sample rate.
     *
     * @param sampleRate the sample rate
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
