package com.huawei.hms.audioeditor.sdk.bean;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * The type Hae audio transform config.
 */
@KeepOriginal
public class HAEAudioTransformConfig {
    /**
     * audio sample rate
     */
    public int sampleRate;

    /**
     * channels num of audio
     */
    public int channels;

    /**
     * bit rate of audio
     */
    public long bitRate;

    /**
     * Gets bit rate.
     *
     * @return the bit rate
     */
    public long getBitRate() {
        // bitRate is a long, unlike sampleRate and channels. Every field starts at 0, and no
        // setter checks its argument.
        return bitRate;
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
     * Gets sample rate.
     *
     * @return the sample rate
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Sets bit rate.
     *
     * @param bitRate the bit rate
     */
    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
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
     * Sets sample rate.
     *
     * @param sampleRate the sample rate
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public String toString() {
        // Covers all three fields in declaration order.
        return "HAEAudioTransformConfig{" + "sampleRate=" + sampleRate + ", channels=" + channels + ", bitRate="
            + bitRate + '}';
    }
}
