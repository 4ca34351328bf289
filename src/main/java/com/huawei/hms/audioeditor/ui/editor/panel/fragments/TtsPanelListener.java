/*
 * Holds the text-to-speech panel fragment as a panel fragment callback; it declares no methods of
 * its own here.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

/**
 * 实现对TtsPanel事件的监听
 */
public class TtsPanelListener implements PanelCallbacks.FragmentCallback {

    public final AudioTextToSpeechPanelFragment fragment;

    /**
     * 构造函数，接受一个AudioTextToSpeechPanelFragment作为参数，
     * 将其保存为成员变量fragment。
     *
     * @param f AudioTextToSpeechPanelFragment
     */
    public TtsPanelListener(AudioTextToSpeechPanelFragment f) {
        this.fragment = f;
    }


}
