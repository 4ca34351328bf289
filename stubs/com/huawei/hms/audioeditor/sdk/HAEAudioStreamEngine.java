// Stand-in for Huawei's audio editor SDK (not served by any registry): tempo and pitch stages on blocks of
// PCM, each block handed to Debian's /usr/bin/ffmpeg (tempo: atempo; pitch by a ratio: asetrate, aresample
// back to the rate, atempo to restore the length); space render in Java (engine.audio.SpaceRenderer).
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.engine.audio.AudioSpeedParameters;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRenderParams;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRenderer;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HAEAudioStreamEngine {

    private static final String TAG = "HAEAudioStreamEngine";

    private AudioSpeedParameters tempoParameters;
    private float tempo = 1f;
    private AudioSpeedParameters adjustmentParameters;

    public boolean isAudioTempoInitialized() {
        return tempoParameters != null;
    }

    public void initAudioTempo(AudioSpeedParameters parameters) {
        tempoParameters = parameters;
        tempo = (float) parameters.speed;
    }

    public void setAudioTempo(float tempo) {
        this.tempo = tempo;
    }

    /**
     * The block played tempo times as fast at the same pitch.
     */
    public byte[] processAudioTempo(byte[] data) {
        return filter(data, tempoParameters, atempo(tempo));
    }

    public boolean isAudioAdjustmentInitialized() {
        return adjustmentParameters != null;
    }

    public void initAudioAdjustment(AudioSpeedParameters parameters) {
        adjustmentParameters = parameters;
    }

    /**
     * The block with its pitch scaled by the adjustment's pitch ratio, at the same length.
     */
    public byte[] processAudioAdjustment(byte[] data) {
        double pitch = adjustmentParameters.pitch;
        int rate = adjustmentParameters.sampleRate;
        return filter(data, adjustmentParameters,
                "asetrate=" + Math.round(rate * pitch) + ",aresample=" + rate + "," + atempo(1 / pitch));
    }

    public void releaseAudioTempo() {
        tempoParameters = null;
    }

    public void releaseAudioAdjustment() {
        adjustmentParameters = null;
    }

    private SpaceRenderer spaceRenderer;

    /**
     * Space render stage (engine.audio.SpaceRenderer); apiType 1 position, 2 rotation, 3 extension.
     */
    public void initSpaceRender(String modelPath, int apiType, SpaceRenderParams params) {
        spaceRenderer = new SpaceRenderer(apiType, params);
    }

    public boolean isSpaceRenderInitialized() {
        return spaceRenderer != null;
    }

    public byte[] processSpaceRender(byte[] data, int length) {
        return spaceRenderer.apply(data, length);
    }

    public void releaseSpaceRender() {
        spaceRenderer = null;
    }

    /**
     * atempo filters whose factors multiply to factor (each one takes 0.5 to 100).
     */
    private static String atempo(double factor) {
        StringBuilder chain = new StringBuilder();
        while (factor < 0.5) {
            chain.append("atempo=0.5,");
            factor /= 0.5;
        }
        return chain.append("atempo=").append(factor).toString();
    }

    /**
     * Runs the block through the ffmpeg filter; the block itself when ffmpeg fails.
     */
    private static byte[] filter(byte[] data, AudioSpeedParameters format, String filter) {
        List<String> pcm = Arrays.asList("-f", "s16le", "-ar", String.valueOf(format.sampleRate),
                "-ac", String.valueOf(format.channels));
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-v", "error"));
        command.addAll(pcm);
        command.addAll(Arrays.asList("-i", "pipe:0", "-af", filter));
        command.addAll(pcm);
        command.add("pipe:1");
        try {
            Process process = new ProcessBuilder(command)
                    .redirectError(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();
            Thread writer = new Thread(() -> {
                try (OutputStream in = process.getOutputStream()) {
                    in.write(data);
                } catch (Exception e) {
                    SmartLog.e(TAG, "write: " + e.getMessage());
                }
            });
            writer.start();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            InputStream out = process.getInputStream();
            byte[] buf = new byte[65536];
            int n;
            while ((n = out.read(buf)) > 0) {
                result.write(buf, 0, n);
            }
            writer.join();
            if (process.waitFor() == 0) {
                return result.toByteArray();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, filter + ": " + e.getMessage());
        }
        return data;
    }
}
