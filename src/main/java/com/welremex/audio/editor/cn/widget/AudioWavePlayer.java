package com.welremex.audio.editor.cn.widget;

/** The player that AudioWaveStreamDelegate's callbacks name; nothing in the app makes one. */
public class AudioWavePlayer {
}
