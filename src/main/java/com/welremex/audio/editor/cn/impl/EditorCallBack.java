/*
 * Callback that runs work against a VideoEditor and returns an int result.
 */
package com.welremex.audio.editor.cn.impl;

import com.lansosdk.videoeditor.VideoEditor;

public interface EditorCallBack {
    public int execute(VideoEditor editor);
}
