/*
 * Reacts to the noise switch in the recording panel. It restyles the switch, updates the spoken
 * state of the noise view and stores the new value in the fragment. It then tells the fragment's
 * callback, if one is set.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.CompoundButton;

import com.huawei.hms.audioeditor.ui.R;

/**
 * 音频录音面板中噪音开关监听器
 */
public class NoiseSwitchListener implements CompoundButton.OnCheckedChangeListener {

    // 音频录音面板Fragment
    public final AudioRecorderPanelFragment audioRecorderFragment;

    /**
     * 构造函数，用于初始化监听器
     *
     * @param f 音频录音面板Fragment
     */
    public NoiseSwitchListener(AudioRecorderPanelFragment f) {
        this.audioRecorderFragment = f;
    }


    /**
     * The checked and unchecked branches differ only in the style (s_true or s_false) and in the
     * open or close word placed into the recording_noise_state description.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // 根据当前状态更新UI
            AudioRecorderPanelFragment.getNoiseSwitch(audioRecorderFragment).setSwitchTextAppearance(audioRecorderFragment.getContext(), R.style.s_true);
            AudioRecorderPanelFragment.getNoiseStateView(audioRecorderFragment).setContentDescription(String.format(audioRecorderFragment.getResources().getString(R.string.recording_noise_state), audioRecorderFragment.getResources().getString(R.string.recording_noise_open)));
        } else {
            AudioRecorderPanelFragment.getNoiseSwitch(audioRecorderFragment).setSwitchTextAppearance(audioRecorderFragment.getContext(), R.style.s_false);
            AudioRecorderPanelFragment.getNoiseStateView(audioRecorderFragment).setContentDescription(String.format(audioRecorderFragment.getResources().getString(R.string.recording_noise_state), audioRecorderFragment.getResources().getString(R.string.recording_noise_close)));
        }
        // 更新audioRecorderFragment的状态，以反映当前的噪声开关状态
        AudioRecorderPanelFragment.setNoiseEnabled(audioRecorderFragment, isChecked);
        // 如果audioRecorderFragment的回调不为空，则通知回调噪音状态已更改，
        // 并将isNoiseEnabled()返回的状态作为参数传递。
        if (AudioRecorderPanelFragment.getCallback(audioRecorderFragment) != null) {
            // The value is read back from the fragment instead of using isChecked, so
            // setNoiseEnabled must run first for the callback to receive the new state.
            AudioRecorderPanelFragment.getCallback(audioRecorderFragment).onNoiseChanged(AudioRecorderPanelFragment.isNoiseEnabled(audioRecorderFragment));
        }
    }
}
