/*
 * Callback interface with four notifications, each passing the AudioWavePlayer concerned:
 * buffering, error, playback started and stopped.
 */
package com.welremex.audio.editor.cn.widget;

public interface AudioWaveStreamDelegate {

    public abstract void onRadioPlayerBuffering(AudioWavePlayer audioWavePlayer);
    public abstract void onRadioPlayerError(AudioWavePlayer audioWavePlayer);
    public abstract void onRadioPlayerPlaybackStarted(AudioWavePlayer audioWavePlayer);
    public abstract void onRadioPlayerStopped(AudioWavePlayer audioWavePlayer);
}
