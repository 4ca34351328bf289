// Stand-in for the audio editor SDK's decoded audio source of noise reduction: a raw PCM file
// (44.1 kHz, 2 channels, 16-bit little endian), read once into memory.
package com.huawei.hms.audioeditor.sdk.noisereduction;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PcmAudioSource {

    /** Bytes per second of 44.1 kHz stereo 16-bit PCM. */
    public static final int BYTES_PER_SECOND = 44100 * 2 * 2;

    public final String pcmPath;

    private byte[] cache;

    public PcmAudioSource(String pcmPath) {
        this.pcmPath = pcmPath;
    }

    /**
     * Duration in microseconds.
     */
    public long getDurationTime() {
        return new File(pcmPath).length() * 1000000L / BYTES_PER_SECOND;
    }

    /**
     * The PCM from startTime (milliseconds) lasting durationTime (microseconds), cut at the end of
     * the file; null when the file cannot be read.
     */
    public byte[] getPcmDataUseCache(long startTime, long durationTime) {
        if (cache == null) {
            try {
                cache = Files.readAllBytes(new File(pcmPath).toPath());
            } catch (IOException e) {
                return null;
            }
        }
        // Offsets stay on whole frames of 4 bytes.
        int from = (int) Math.min(cache.length, startTime * BYTES_PER_SECOND / 1000 / 4 * 4);
        int to = (int) Math.min(cache.length, from + durationTime * BYTES_PER_SECOND / 1000000 / 4 * 4);
        byte[] data = new byte[to - from];
        System.arraycopy(cache, from, data, 0, data.length);
        return data;
    }
}
