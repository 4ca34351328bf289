/*
 * Runs NoiseReductionRunnable directly on a NoiseReductionBase fed from a two-second PCM file. It
 * then checks the WAV written, the progress reported and what a cancel leaves behind. The callback
 * records progress, the result path and a cancel flag in fields read once run returns, since run
 * executes on the test thread.
 */
package com.huawei.hms.audioeditor.sdk.noisereduction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.welremex.audio.editor.cn.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Noise reduction of PCM segment by segment: one second of a loud tone, then one of a faint one. */
@RunWith(RobolectricTestRunner.class)
public class NoiseReductionRunnableTest extends AppTest {

    /**
     * The bytes in one second of 16-bit stereo at 44100 Hz: 44100 frames × 2 channels × 2 bytes =
     * 176400.
     */
    private static final int SECOND = 44100 * 4;

    private final List<Integer> progress = new ArrayList<>();
    private String result;
    private boolean cancelled;
    private final ChangeSoundCallback callback = new ChangeSoundCallback() {
        @Override
        public void onProgress(int percent) {
            progress.add(percent);
        }

        @Override
        public void onSuccess(String outAudioPath) {
            result = outAudioPath;
        }

        @Override
        public void onFail(int errorCode) {
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    };

    private File out;
    private NoiseReductionBase noiseReduction;
    private byte[] pcm;

    @Before
    public void input() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        pcm = new byte[2 * SECOND];
        for (int frame = 0; frame < pcm.length / 4; frame++) {
            // Frames below SECOND / 4 = 44100 fall in the first second and get amplitude 8000; the
            // rest get 100.
            int amplitude = frame < SECOND / 4 ? 8000 : 100;
            short sample = (short) (amplitude * Math.sin(2 * Math.PI * 440 * frame / 44100.0));
            for (int channel = 0; channel < 2; channel++) {
                // Little-endian, low byte first; both channels get the same sample.
                pcm[4 * frame + 2 * channel] = (byte) sample;
                pcm[4 * frame + 2 * channel + 1] = (byte) (sample >> 8);
            }
        }
        File in = new File(dir, "in.pcm");
        Files.write(in.toPath(), pcm);
        out = new File(dir, "out");
        noiseReduction = new NoiseReductionBase(new PcmAudioSource(in.getPath()), out.getPath(), "denoised.wav");
    }

    @Test
    public void lowersTheQuietSegmentsAndKeepsTheLoudOnes() throws Exception {
        new NoiseReductionRunnable(noiseReduction, callback).run();

        File wav = new File(out, "denoised.wav");
        assertEquals(wav.getPath(), result);
        byte[] all = Files.readAllBytes(wav.toPath());
        // A 44-byte WAV header followed by exactly as many data bytes as the input had.
        assertEquals(44 + pcm.length, all.length);
        byte[] data = Arrays.copyOfRange(all, 44, all.length);
        // The loud first second must come through byte for byte.
        assertArrayEquals(Arrays.copyOf(pcm, SECOND), Arrays.copyOf(data, SECOND));
        for (int i = SECOND; i < data.length; i += 2) {
            // Every sample of the faint second, which peaked near 100, must drop to a magnitude of
            // 10 or less.
            assertTrue(Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))) <= 10);
        }
        assertTrue(progress.toString(), progress.size() > 10 && progress.get(progress.size() - 1) >= 95);
        // After success, the intermediate .pcm file beside the WAV must be gone.
        assertFalse(new File(out, "denoised.wav.pcm").exists());
        assertFalse(cancelled);
    }

    @Test
    public void cancelledEndsWithoutAResult() {
        // The flag is set before run, so the runnable must stop without writing the WAV.
        noiseReduction.isCancel = true;
        new NoiseReductionRunnable(noiseReduction, callback).run();

        assertTrue(cancelled);
        assertNull(result);
        assertFalse(new File(out, "denoised.wav").exists());
    }
}
