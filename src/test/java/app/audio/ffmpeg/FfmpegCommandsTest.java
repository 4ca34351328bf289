/*
 * Builds ffmpeg command lines with FfmpegCommands, runs them through FfmpegRunner the way the
 * editors do, and checks trim, concat, mix, tempo and conversion by the duration of what they
 * write. All files sit in a folder named with a space, and one name carries quotes, so paths must
 * stay whole inside each command string.
 */
package app.audio.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.editor.MobileFFmpegExecuteListener;
import com.welremex.audio.editor.cn.utils.SupportUtils;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ralletia.AppConstants;

/** The command lines the editors run, through FfmpegRunner as they run them. */
@RunWith(RobolectricTestRunner.class)
public class FfmpegCommandsTest extends AppTest {

    /** A file in a folder whose name holds a space. */
    private static File file(String name) {
        return new File(AppConstants.defaultBasePath + "/edit dir", name);
    }

    /** Runs the command as the editors do and returns the output file. */
    private static File ffmpeg(String command, File out) throws Exception {
        // A one-element array lets the listener write back: null means still running, empty means
        // success, "cancelled" a cancel, and anything else is the failure message.
        String[] outcome = {null};
        new FfmpegRunner().executeCommand(command, new MobileFFmpegExecuteListener() {
            public void onCancel() {
                outcome[0] = "cancelled";
            }

            public void onFailed(String msg) {
                outcome[0] = msg;
            }

            public void onProgress(int pct) {
            }

            public void onSuccess() {
                outcome[0] = "";
            }
        });
        // Blocks until a callback sets the outcome, or fails after waitFor's limit.
        waitFor("ffmpeg", () -> outcome[0] != null, 30);
        // The command is the assertion message, so a failure shows it beside the text from
        // onFailed.
        assertEquals(command, "", outcome[0]);
        return out;
    }

    private static SoundEditParams part(File file, float start, float end, boolean keep) {
        SoundEditParams params = new SoundEditParams();
        params.setPath(file.getPath());
        params.setSoundStartS(start);
        params.setSoundEnds(end);
        params.setContains(keep);
        return params;
    }

    @Test
    public void probeGivesLengthAndExtensionAndNullForNoMedia() throws Exception {
        File song = tone(file("song's \"name\".wav"), 2);
        // The duration comes back as a string of seconds and is parsed before comparing within
        // 0.05.
        assertEquals(2, Double.parseDouble(FfmpegCommands.probeMedia(song.getPath()).getDuration()), 0.05);
        assertEquals("wav", FfmpegCommands.probeMedia(song.getPath()).getExtension());
        File text = file("notes.mp3");
        java.nio.file.Files.writeString(text.toPath(), "not audio");
        // A text file with an audio suffix gives null rather than a result.
        assertNull(FfmpegCommands.probeMedia(text.getPath()));
    }

    @Test
    public void trimKeepsTheSelectionOrWhatLiesAroundIt() throws Exception {
        File song = tone(file("my song.wav"), 10);
        File out = file("out put.wav");
        // On a 10 s tone, keeping 2–5 leaves 3 s; dropping it leaves 10 - 3 = 7 s, and the same
        // holds when the dropped span touches the start (0–3) or the end (7–10).
        assertEquals(3, duration(ffmpeg(FfmpegCommands.buildTrimCommand(song.getPath(), part(song, 2, 5, true), out.getPath()), out)), 0.05);
        assertEquals(7, duration(ffmpeg(FfmpegCommands.buildTrimCommand(song.getPath(), part(song, 2, 5, false), out.getPath()), out)), 0.05);
        assertEquals(7, duration(ffmpeg(FfmpegCommands.buildTrimCommand(song.getPath(), part(song, 0, 3, false), out.getPath()), out)), 0.05);
        assertEquals(7, duration(ffmpeg(FfmpegCommands.buildTrimCommand(song.getPath(), part(song, 7, 10, false), out.getPath()), out)), 0.05);
    }

    @Test
    public void concatAddsTheSelectionsAndMixLastsAsLongAsTheLongest() throws Exception {
        File mono = tone(file("a.mp3"), 4);
        File other = file("b.wav");
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=660:sample_rate=22050:duration=3", "-ac", "2", other.getPath());
        File out = file("joined.mp3");
        ffmpeg(FfmpegCommands.buildConcatCommand(out.getPath(), Arrays.asList(part(mono, 1, 3, true), part(other, 0, 3, true))), out);
        // Concat joins 2 s from the first selection (1–3) and 3 s from the second: 5 s.
        assertEquals(5, duration(out), 0.1);
        ffmpeg(FfmpegCommands.buildMixCommand(out.getPath(), Arrays.asList(part(other, 0, 3, true), part(mono, 0, 4, true))), out);
        // Mix overlays the 3 s and 4 s selections, so the result lasts as long as the longer one,
        // 4 s.
        assertEquals(4, duration(out), 0.1);
    }

    @Test
    public void tempoScalesTheLengthAndConvertWritesEveryOfferedFormat() throws Exception {
        File song = tone(file("song.mp3"), 4);
        File fast = file("fast.mp3");
        assertEquals(2, duration(ffmpeg(FfmpegCommands.buildTempoCommand(song.getPath(), fast.getPath(), 2.0f), fast)), 0.1);
        for (String suffix : SupportUtils.AUDIO_SUPPORT) {
            File out = file("converted" + suffix);
            // Each supported suffix includes its leading dot, which is stripped here to give the
            // format name.
            ffmpeg(FfmpegCommands.buildConvertCommand(song.getPath(), out.getPath(), suffix.substring(1)), out);
            assertEquals(suffix, 4, duration(out), 0.2);
        }
    }
}
