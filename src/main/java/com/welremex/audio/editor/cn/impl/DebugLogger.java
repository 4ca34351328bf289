/*
 * Logging hook; implementers here either drop messages or log them only in debug builds.
 */
package com.welremex.audio.editor.cn.impl;

public interface DebugLogger {
    void logInfo(String log);
}
