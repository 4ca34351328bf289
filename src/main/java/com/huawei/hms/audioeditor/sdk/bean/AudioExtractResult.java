package com.huawei.hms.audioeditor.sdk.bean;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * The type Audio extract result.
 */
@KeepOriginal
public class AudioExtractResult {

    /**
     * Fields are public and also have getters and setters, so callers can change a value without
     * going through the setter. Any logic added to a setter can be bypassed.
     */
    public String audioName;

    public String audioPath;

    /**
     * Duration, size and add time stay 0 until set. Nothing here fixes or converts their unit.
     */
    public long audioDuration;

    public long audioSize;

    public long addTime;

    public String mimeType;

    /**
     * Gets add time.
     *
     * @return the add time
     */
    public long getAddTime() {
        return addTime;
    }

    /**
     * Gets audio duration.
     *
     * @return the audio duration
     */
    public long getAudioDuration() {
        return audioDuration;
    }

    /**
     * Gets audio name.
     *
     * @return the audio name
     */
    public String getAudioName() {
        return audioName;
    }

    /**
     * Gets audio path.
     *
     * @return the audio path
     */
    public String getAudioPath() {
        return audioPath;
    }

    /**
     * Gets audio size.
     *
     * @return the audio size
     */
    public long getAudioSize() {
        return audioSize;
    }

    /**
     * Gets mime type.
     *
     * @return the mime type
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets add time.
     *
     * @param addTime the add time
     */
    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Sets audio duration.
     *
     * @param audioDuration the audio duration
     */
    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    /**
     * Sets audio name.
     *
     * @param audioName the audio name
     */
    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /**
     * Sets audio path.
     *
     * @param audioPath the audio path
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Sets audio size.
     *
     * @param audioSize the audio size
     */
    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    /**
     * Sets mime type.
     *
     * @param mimeType the mime type
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        // Prints every field and quotes the string ones. A null name, path or MIME type shows as
        // 'null'.
        return "AudioExtractResult{" + "audioName='" + audioName + '\'' + ", audioPath='" + audioPath + '\''
            + ", audioDuration=" + audioDuration + ", audioSize=" + audioSize + ", addTime=" + addTime + ", mimeType='"
            + mimeType + '\'' + '}';
    }
}
