/*
 * Describes one audio item by display name and file path, and implements Parcelable so it can be
 * passed through an Android Parcel. Equality and hashing both use name and path and allow nulls,
 * so two items match only when both fields match.
 */
package com.huawei.hms.audioeditor.ui.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.Objects;

/**
 * AudioInfo
 *
 */
@KeepOriginal
public class AudioInfo implements Parcelable {

    public String audioName;

    public String audioPath;

    /**
     * 构造方法
     *
     * @param in Parcel
     */
    public AudioInfo(Parcel in) {
        // Reads the name first and then the path, the same order writeToParcel uses. Changing one
        // order without the other would swap the two fields.
        audioName = in.readString();
        audioPath = in.readString();
    }

    /**
     * @param audioPath 音频路径
     */
    public AudioInfo(String audioPath) {
        // audioName stays null until setAudioName is called.
        this.audioPath = audioPath;
    }

    /**
     * 获取音频名字
     *
     * @return 音频名字
     */
    public String getAudioName() {
        return audioName;
    }

    /**
     * 设置音频名字
     *
     * @param audioName 音频名字
     */
    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /**
     * 获取音频的路径
     *
     * @return 音频路径
     */
    public String getAudioPath() {
        return audioPath;
    }

    /**
     * 设置音频路径
     *
     * @param audioPath 音频路径
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audioName);
        dest.writeString(audioPath);
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<AudioInfo> CREATOR = new AudioInfoCreator();

    @Override
    public int hashCode() {
        return Objects.hash(audioName, audioPath);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals a plain AudioInfo.
        if (obj == null || AudioInfo.class != obj.getClass()) {
            return false;
        }

        AudioInfo other = (AudioInfo) obj;

        return Objects.equals(audioName, other.audioName) && Objects.equals(audioPath, other.audioPath);
    }
}
