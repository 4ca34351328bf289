// Stand-in for the VoiceWaveView library: the direction the bars' wave travels.
package me.xfans.lib.voicewaveview;

public enum WaveMode {
    /** The wave runs across the bars from left to right. */
    LEFT_RIGHT,
    /** All bars move up and down together. */
    UP_DOWN
}
