package com.huawei.hms.audioeditor.sdk.bean;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * The type Hae audio format.
 */
@KeepOriginal
public class HAEAudioFormat {
    /**
     * audio format
     */
    public String format;

    /**
     * audio sample rate
     */
    public int sampleRate;

    /**
     * channels num of audio
     */
    public int channels;

    /**
     * bit of audio
     */
    public int bitDepth;

    /**
     * bit rate of audio
     */
    public long bitRate;

    /**
     * audio can get information
     */
    public boolean isValidAudio;

    /**
     * audio duration
     */
    public long duration;

    /**
     * Gets bit depth.
     *
     * @return the bit depth
     */
    public int getBitDepth() {
        return bitDepth;
    }

    /**
     * Gets bit rate.
     *
     * @return the bit rate
     */
    public long getBitRate() {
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
     * Gets duration.
     *
     * @return the duration
     */
    public long getDuration() {
        // Duration is a long with no unit fixed here. 0 is both the default and a possible real
        // value.
        return duration;
    }

    /**
     * Gets format.
     *
     * @return the format
     */
    public String getFormat() {
        return format;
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
     * Is valid audio boolean.
     *
     * @return the boolean
     */
    public boolean isValidAudio() {
        // The flag starts false, so an instance with every other field filled still reports the
        // audio as not valid until setValidAudio(true) runs.
        return isValidAudio;
    }

    /**
     * Sets bit depth.
     *
     * @param bitDepth the bit depth
     */
    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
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
     * Sets duration.
     *
     * @param duration the duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Sets format.
     *
     * @param format the format
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Sets sample rate.
     *
     * @param sampleRate the sample rate
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Is valid audio boolean.
     *
     * @param validAudio the valid audio
     */
    public void setValidAudio(boolean validAudio) {
        // The setter is named setValidAudio while the field and getter use isValidAudio. Tools
        // that pair accessors by name see a property called "validAudio".
        isValidAudio = validAudio;
    }

    @Override
    public String toString() {
        // Lists all seven fields. bitRate is a long, while sampleRate, channels and bitDepth are
        // ints. A null format prints as 'null'.
        return "HAEAudioFormat{" + "format='" + format + '\'' + ", sampleRate=" + sampleRate + ", channels=" + channels
            + ", bitDepth=" + bitDepth + ", bitRate=" + bitRate + ", isValidAudio=" + isValidAudio + ", duration="
            + duration + '}';
    }
}
