// Stand-in for the audio editor SDK's noise reduction state, run segment by segment by
// NoiseReductionRunnable: a plain noise gate on 16-bit PCM, quiet segments lowered by 20 dB.
package com.huawei.hms.audioeditor.sdk.noisereduction;

import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventNoiseReductionInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.IOException;

public class NoiseReductionBase {

    private static final String TAG = "NoiseReductionBase";

    /** RMS (16-bit scale) under which a segment counts as noise; about -36 dBFS. */
    public static final double GATE_THRESHOLD = 520;

    /** Gain of a noise segment: -20 dB. */
    public static final double GATE_GAIN = 0.1;

    public EventNoiseReductionInfo eventInfo;

    public PcmAudioSource audioSource;

    public volatile boolean isCancel;

    public boolean isReduceEnabled = true;

    public PCMFileHelper pcmFileHelper;

    public String eventType = "NoiseReduction";

    public String outputDir;

    public String outputFileName;

    /**
     * The result is outputDir/outputFileName (WAV); the PCM collects in outputFileName + ".pcm".
     */
    public NoiseReductionBase(PcmAudioSource audioSource, String outputDir, String outputFileName)
        throws IOException {
        this.audioSource = audioSource;
        this.outputDir = outputDir;
        this.outputFileName = outputFileName;
        pcmFileHelper = new PCMFileHelper(outputDir, outputFileName + ".pcm", outputDir, outputFileName);
    }

    /**
     * Segments are 40 ms long.
     */
    public float getSegmentScale() {
        return 1f;
    }

    public byte[] reduceNoise(byte[] pcm) {
        int samples = pcm.length / 2;
        if (samples == 0) {
            return pcm;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        if (Math.sqrt(sum / samples) >= GATE_THRESHOLD) {
            return pcm;
        }
        byte[] out = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            int gated = (int) Math.round(sample * GATE_GAIN);
            out[2 * i] = (byte) gated;
            out[2 * i + 1] = (byte) (gated >> 8);
        }
        return out;
    }

    public void reportEvent(String eventType) {
        SmartLog.i(TAG, eventType + " " + eventInfo);
    }

    /**
     * Closes the PCM file if it is still open.
     */
    public void release() {
        if (pcmFileHelper.mBufferedOutputStreamOne != null) {
            try {
                pcmFileHelper.mBufferedOutputStreamOne.close();
            } catch (IOException e) {
                SmartLog.e(TAG, "release close error " + e.getMessage());
            }
            pcmFileHelper.mBufferedOutputStreamOne = null;
        }
    }
}
