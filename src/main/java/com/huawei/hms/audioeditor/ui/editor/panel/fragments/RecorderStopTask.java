/*
 * Runnable that stops the recording panel's recorder when run, so the stop can be handed to
 * whatever thread or handler executes it.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

/**
 * 用于停止录音器的任务
 */
public class RecorderStopTask implements Runnable {
    public final AudioRecorderPanelFragment fragment;

    public RecorderStopTask(AudioRecorderPanelFragment audioRecorderPanelFragment) {
        this.fragment = audioRecorderPanelFragment;
    }

    @Override
    public void run() {
        // 停止当前的录音器
        AudioRecorderPanelFragment.getRecorder(this.fragment).stop();
    }
}
