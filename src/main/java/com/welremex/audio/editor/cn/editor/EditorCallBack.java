package com.welremex.audio.editor.cn.editor;

import androidx.annotation.NonNull;

import app.audio.ffmpeg.VideoEditHelper;

/**
 * Work handed to VideoEditorHandler.runEditorCallback; a nonzero result is reported as failure.
 */
public interface EditorCallBack {

  /**
   * 执行音视频剪辑操作的方法，最终返回该任务的退出码。
   *
   * @param editor 音视频剪辑实例
   * @return 退出码，0 表示成功
   */
  int execute(@NonNull VideoEditHelper editor);
}
