// Stand-in for Huawei's audio editor SDK (not served by any registry): the outcome of a file effect,
// called from the effect's worker thread.
package com.huawei.hms.audioeditor.sdk;

public interface ChangeSoundCallback {

    void onProgress(int progress);

    void onSuccess(String outAudioPath);

    void onFail(int errorCode);

    void onCancel();
}
