// Stand-in for the audio editor SDK's volume extraction callback.
package com.huawei.hms.audioeditor.sdk.asset;

public interface HAEAudioVolumeCallback {

    void onAudioFail(int errorCode, String errorMessage);

    void onAudioEnd();
}
