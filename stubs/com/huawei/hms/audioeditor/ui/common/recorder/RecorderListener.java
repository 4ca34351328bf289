// Stand-in for the audio editor UI kit's recorder listener.
package com.huawei.hms.audioeditor.ui.common.recorder;

public interface RecorderListener {

    /**
     * time is the recorded length in milliseconds.
     */
    void onRecordVolume(int volumeSize, float time);

    void onRecordStopped();
}
