// Stand-in for the LanSo video editor SDK (not served by any registry): the progress callback of VideoEditor.
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
