// Stand-in for the audio editor SDK's download listener.
package com.huawei.hms.audioeditor.sdk.transfer;

import java.io.File;

public interface DownloadListener {

    void onProgress(long current, long total);

    void onFailure(String url, Exception e);

    void onSuccess(String name, File file);
}
