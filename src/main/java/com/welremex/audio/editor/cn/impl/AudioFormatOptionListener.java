/*
 * Callback that receives the audio format string the user picked.
 */
package com.welremex.audio.editor.cn.impl;

public interface AudioFormatOptionListener {
    void onSelected(String format);
}
