/*
 * Receives recorder progress and stop events for the recording panel. Volume and time are logged
 * and then applied to the fragment on the main thread. A stop clears the recording flag and posts
 * a state restore. Neither callback posts anything once the fragment has no activity.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.recorder.RecorderListener;

/**
 * 音频录制监听类
 */
public class RecorderCallback implements RecorderListener {

    public final AudioRecorderPanelFragment recorderFragment;

    /**
     * 构造函数，用于初始化监听器
     *
     * @param f 音频录音面板Fragment
     */
    public RecorderCallback(AudioRecorderPanelFragment f) {
        this.recorderFragment = f;
    }

    private void restoreRecorderState() {
        // 恢复录音器状态
        // 将录音已用时间设置为当前录音时间
        AudioRecorderPanelFragment.setElapsedTime(recorderFragment,AudioRecorderPanelFragment.getElapsedTime(recorderFragment));
        // 将录音总时间设置为当前录音总时间
        AudioRecorderPanelFragment.setTotalTime(recorderFragment,AudioRecorderPanelFragment.getTotalTime(recorderFragment));
    }

    @Override
    public void onRecordVolume(int volumeSize, float time) {
        // 打印当前录音的音量大小
        SmartLog.d("AudioRecorderPanelFragment", "" + volumeSize);
        // 在UI线程中运行代码块
        if (recorderFragment.getActivity() == null) {
            return;
        }
        // getActivity() is null while the fragment is detached, and the check returns before
        // posting, so no work is queued then.
        recorderFragment.getActivity().runOnUiThread(() -> {
            // 应用录音进度
            applyRecordProgress(time, volumeSize);
        });
    }

    private void applyRecordProgress(float time, int volumeSize) {
        // 更新录音器的已用时间为指定的时间。
        AudioRecorderPanelFragment.setElapsedTime(recorderFragment,(long) time);
        // 设置录音器的音量大小。
        AudioRecorderPanelFragment.getRecorder(recorderFragment).setVolume(volumeSize);
    }

    @Override
    public void onRecordStopped() {
        // The flag is cleared before the activity check, so it is reset even when the fragment is
        // detached.
        AudioRecorderPanelFragment.setRecording(recorderFragment, false);
        if (recorderFragment.getActivity() == null) {
            return;
        }
        recorderFragment.getActivity().runOnUiThread(this::restoreRecorderState);
    }
}
