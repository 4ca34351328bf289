/*
 * Callbacks through which one command run reports cancellation, failure message, percent progress
 * or success.
 */
package com.welremex.audio.editor.cn.editor;

public interface MobileFFmpegExecuteListener {

  void onCancel();

  void onFailed(String msg);

  void onProgress(int pct);

  void onSuccess();

}
