// Stand-in for Huawei's audio editor SDK (not served by any registry): the settings of a tempo or pitch
// stage of HAEAudioStreamEngine and the PCM format it works on.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class AudioSpeedParameters {

    public final double speed;
    public final double rate;
    public final double pitch;
    public final int sampleRate;
    public final int channels;
    public final int bits;

    public AudioSpeedParameters(double speed, double rate, double pitch, int sampleRate, int channels, int bits) {
        this.speed = speed;
        this.rate = rate;
        this.pitch = pitch;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bits = bits;
    }
}
