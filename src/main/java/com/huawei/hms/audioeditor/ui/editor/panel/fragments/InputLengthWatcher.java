/*
 * Keeps the character counter of the text-to-speech input in step with the text: after each edit
 * it shows the current length against the fragment's maximum and sets a matching spoken
 * description.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;

/**
 * 对输入框长度的监听
 */
public class InputLengthWatcher implements TextWatcher {

    public final AudioTextToSpeechPanelFragment fragment;

    /**
     * 构造函数，初始化实例变量
     */
    public InputLengthWatcher(AudioTextToSpeechPanelFragment f) {
        this.fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Length counts the UTF-16 chars of the whole text, so 12 typed characters show 12/ followed
     * by the maximum, both numbers formatted by DigitalLocal.
     */
    @SuppressLint("")
    @Override
    public void afterTextChanged(Editable editable) {
        // 获取当前输入框中字符的长度
        int currentLength = editable.toString().length();
        // 更新计数器控件的文本内容为“当前长度/最大长度”
        AudioTextToSpeechPanelFragment.getCharCountView(this.fragment).setText(DigitalLocal.format(currentLength) + "/" + DigitalLocal.format(AudioTextToSpeechPanelFragment.getMaxInputLength(this.fragment)));

        // Screen readers get the same two numbers through the text_input format string.
        AudioTextToSpeechPanelFragment.getCharCountView(this.fragment).setContentDescription(
                String.format(this.fragment.getContext().getResources().getString(R.string.text_input),
                        DigitalLocal.format(currentLength),
                        DigitalLocal.format(AudioTextToSpeechPanelFragment.getMaxInputLength(this.fragment))));

    }
}
