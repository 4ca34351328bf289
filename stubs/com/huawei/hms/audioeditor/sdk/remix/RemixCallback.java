// Stand-in for Huawei's audio editor SDK (not served by any registry): the outcome of a 3D remix task,
// called from its worker thread.
package com.huawei.hms.audioeditor.sdk.remix;

public interface RemixCallback {

    void onProgress(int progress);

    void onSuccess(String outAudioPath);

    void onFail(int errorCode);

    void onCancel();
}
