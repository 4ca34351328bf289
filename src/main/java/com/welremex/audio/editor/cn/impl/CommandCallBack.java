package com.welremex.audio.editor.cn.impl;

/**
 * Completion callback carrying a success flag and the failure message (empty on success).
 */
public interface CommandCallBack {
    public void onFinished(boolean success, String errorMsg);
}
