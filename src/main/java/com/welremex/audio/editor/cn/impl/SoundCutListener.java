/*
 * Receives the start and end times once a cut range is set.
 */
package com.welremex.audio.editor.cn.impl;

public interface SoundCutListener {
    void onSetFinish(float startTime, float endTime);
}
