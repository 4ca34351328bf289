// Stand-in for the audio editor UI kit's parcel creator of AudioInfo.
package com.huawei.hms.audioeditor.ui.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioInfoCreator implements Parcelable.Creator<AudioInfo> {

    @Override
    public AudioInfo createFromParcel(Parcel in) {
        return new AudioInfo(in);
    }

    @Override
    public AudioInfo[] newArray(int size) {
        return new AudioInfo[size];
    }
}
