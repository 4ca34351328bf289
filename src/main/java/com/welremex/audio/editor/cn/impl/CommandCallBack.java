package com.welremex.audio.editor.cn.impl;

/**
 * Completion callback carrying a finished flag and the destination path.
 */
public interface CommandCallBack {
    public void onFinished(boolean finished, String newDestPath);
}
