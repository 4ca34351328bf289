/*
 * Renders a one-second tone with HAESpaceRenderFile in position mode, once placed at x = 5 and
 * once at x = -5, and compares the summed loudness of the two channels to see which side the sound
 * lands on. A second test checks refusals that all report the same code. The editor is created
 * before each test, and every output goes to the app's cache folder.
 */
package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welremex.audio.editor.cn.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Space render of a file (position mode) on a made-up tone. */
@RunWith(RobolectricTestRunner.class)
public class HAESpaceRenderFileTest extends AppTest {

    private File dir;

    @Before
    public void editor() {
        // Runs before each test so the editor exists before any render object is made.
        HuaweiAudioEditor.create(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    @Test
    public void positionPutsTheSoundOnTheSideItNames() throws Exception {
        File in = tone(new File(dir, "in.wav"), 1);
        HAESpaceRenderFile render = new HAESpaceRenderFile(SpaceRenderMode.POSITION);
        render.setSpacePositionParams(new SpaceRenderPositionParams(5, 0, 0));
        long[] right = levels(render(render, in, "right"));
        render.setSpacePositionParams(new SpaceRenderPositionParams(-5, 0, 0));
        long[] left = levels(render(render, in, "left"));
        // The far channel must be under a tenth of the near one; for example, right = [1000,
        // 20000] passes since 1000 * 10 < 20000.
        assertTrue("right " + Arrays.toString(right), right[1] > 0 && right[0] * 10 < right[1]);
        assertTrue("left " + Arrays.toString(left), left[0] > 0 && left[1] * 10 < left[0]);
    }

    /** Parameters out of range, or set for another mode than the one to render, are refused (2008). */
    @Test
    public void refusesParamsOutOfRangeOrOfAnotherMode() {
        List<Integer> fails = new ArrayList<>();
        ChangeSoundCallback callback = new Outcome() {
            @Override
            public void onFail(int errorCode) {
                fails.add(errorCode);
            }
        };
        String in = new File(dir, "in.wav").getPath();
        HAESpaceRenderFile render = new HAESpaceRenderFile(SpaceRenderMode.POSITION);
        render.setSpacePositionParams(new SpaceRenderPositionParams(5.5f, 0, 0));
        render.applyAudioFile(in, dir.getPath(), "a", callback);
        render.setRotationParams(new SpaceRenderRotationParams(1, 0, 0, 10, 0));
        // The renderer is still in position mode, so this run with rotation parameters is refused.
        render.applyAudioFile(in, dir.getPath(), "b", callback);
        render.changeSpaceRenderMode(SpaceRenderMode.ROTATION);
        render.setRotationParams(new SpaceRenderRotationParams(1, 0, 0, 41, 0));
        // Now in rotation mode; these parameters differ from the earlier rotation ones only by 41
        // in the fourth place, and they are refused.
        render.applyAudioFile(in, dir.getPath(), "c", callback);
        assertEquals(Arrays.asList(2008, 2008, 2008), fails);
    }

    /** Renders in into dir/name and returns the result. */
    private File render(HAESpaceRenderFile render, File in, String name) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        // Success and failure both settle the future, so the test waits at most 60 s for either,
        // and a failure code surfaces as an AssertionError.
        render.applyAudioFile(in.getPath(), dir.getPath(), name, new Outcome() {
            @Override
            public void onSuccess(String outAudioPath) {
                done.complete(outAudioPath);
            }

            @Override
            public void onFail(int errorCode) {
                done.completeExceptionally(new AssertionError("failed " + errorCode));
            }
        });
        return new File(done.get(60, TimeUnit.SECONDS));
    }

    /** Sums of the left and the right samples' magnitudes. */
    private long[] levels(File file) throws Exception {
        File raw = new File(dir, file.getName() + ".raw");
        // Decodes the output to raw 16-bit little-endian samples with two interleaved channels,
        // left then right.
        run("ffmpeg", "-y", "-v", "error", "-i", file.getPath(), "-f", "s16le", "-ac", "2", raw.getPath());
        byte[] pcm = Files.readAllBytes(raw.toPath());
        long[] sums = new long[2];
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // Byte index i gives sample i/2; even samples are left and odd samples right, so bytes
            // 4–5 are sample 2, a left one. The low byte is masked against sign extension, and the
            // short cast restores the sign before abs.
            sums[i / 2 % 2] += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
        }
        return sums;
    }

    /**
     * A callback with empty bodies, so each use overrides only the calls it needs.
     */
    private static class Outcome implements ChangeSoundCallback {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess(String outAudioPath) {
        }

        @Override
        public void onFail(int errorCode) {
        }

        @Override
        public void onCancel() {
        }
    }
}
