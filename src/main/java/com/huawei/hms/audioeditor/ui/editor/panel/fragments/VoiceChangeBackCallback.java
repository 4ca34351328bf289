/*
 * Back-press handler for the voice-change screen that, while enabled, navigates to the menu
 * fragment.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.activity.OnBackPressedCallback;

import com.huawei.hms.audioeditor.ui.R;

/**
 * 处理按下返回键事件的回调
 */
public class VoiceChangeBackCallback extends OnBackPressedCallback {
    public final AudioVoiceChangeFragment audioVoiceChangeFragment;

    public VoiceChangeBackCallback(AudioVoiceChangeFragment f, boolean enabled) {
        // The enabled flag given here decides whether this callback receives back presses at all.
        super(enabled);
        this.audioVoiceChangeFragment = f;
    }

    @Override
    public void handleOnBackPressed() {
        AudioVoiceChangeFragment.getNavController(this.audioVoiceChangeFragment).navigate(R.id.ralleTiaMenuFragment);
    }
}
