package com.huawei.hms.audioeditor.sdk.bean;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * The type Hae audio volume object.
 */
@KeepOriginal
public class HAEAudioVolumeObject implements Comparable<HAEAudioVolumeObject> {
    /**
     * Volume object time.
     */
    public long mTime;

    /**
     * Volume object volume.
     */
    public int mVolume;

    /**
     * Volume object max value.
     */
    public int mMaxValue;

    /**
     * Instantiates a new Hae audio volume object.
     */
    public HAEAudioVolumeObject() {}

    /**
     * Instantiates a new Hae audio volume object.
     *
     * @param time  the time
     * @param volume the volume
     * @param maxValue the max value
     */
    public HAEAudioVolumeObject(long time, int volume, int maxValue) {
        this.mTime = time;
        this.mVolume = volume;
        this.mMaxValue = maxValue;
    }

    @Override
    public int compareTo(HAEAudioVolumeObject audioVolumeObject) {
        // Orders by time, earlier first. Volume and max value play no part, so two objects with
        // equal times compare as 0.
        return Long.compare(this.getTime(), audioVolumeObject.getTime());
    }

    /**
     * Gets max value.
     *
     * @return the max value
     */
    public int getMaxValue() {
        return mMaxValue;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public long getTime() {
        return mTime;
    }

    /**
     * Gets volume.
     *
     * @return the volume
     */
    public int getVolume() {
        return mVolume;
    }

    /**
     * Sets time.
     *
     * @param time the time
     */
    public void setTime(long time) {
        this.mTime = time;
    }

    @Override
    public String toString() {
        // Leaves out mMaxValue.
        return "HAEAudioVolumeObject{" + "mTime=" + mTime + ", mVolume=" + mVolume + '}';
    }
}
