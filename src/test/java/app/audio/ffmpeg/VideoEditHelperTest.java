/*
 * Runs VideoEditHelper's speed change, background-music mix, scale-and-pad, pad and overlay on
 * small clips that ffmpeg generates. It then checks the results by duration, by where the picture
 * lands in the frame, or by the helper's return code: 0 for success and -1 for failure in the
 * calls checked here. One test runs under a German default locale to catch numbers written with a
 * decimal comma.
 */
package app.audio.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansosdk.videoeditor.MediaInfo;
import com.welremex.audio.editor.cn.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ralletia.AppConstants;

/** The video editor's commands, run through the editor SDK as VideoEditHelper builds them. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditHelperTest extends AppTest {

    private static File file(String name) {
        File file = new File(AppConstants.defaultBasePath, name);
        file.getParentFile().mkdirs();
        return file;
    }

    @Test
    public void speedAndBackgroundMusicWorkWhereTheLocaleWritesADecimalComma() throws Exception {
        File video = file("clip.mp4");
        // A 4 s clip with a 160x120 test pattern at 10 frames per second and a 440 Hz tone as its
        // sound track.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=4",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=4", video.getPath());
        File music = tone(file("music.mp3"), 4);
        File fast = file("fast.mp4"), mixed = file("mixed.mp4");
        Locale before = Locale.getDefault();
        // This locale formats 0.5 as "0,5" by default, so a number put into a command with
        // default-locale formatting would break the command.
        Locale.setDefault(Locale.GERMANY);
        try {
            VideoEditHelper helper = new VideoEditHelper();
            assertEquals(0, helper.changeSpeed(video.getPath(), "h264", 2f, 0, fast.getPath(), true));
            // Speed 2 halves the 4 s clip to about 2 s.
            assertEquals(2, duration(fast), 0.3);
            assertEquals(0, helper.mixBackgroundAudio(video.getPath(), music.getPath(), mixed.getPath(), 0f, 4f, 0.5f, 1f, false, 0f));
            assertEquals(4, duration(mixed), 0.2);
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Where the picture lies in the frame (cropdetect against the black padding): "W:H:X:Y". */
    private static String picture(File video) throws Exception {
        String out = run("ffmpeg", "-i", video.getPath(), "-vf", "cropdetect=limit=0.1:round=2:reset=0", "-f", "null", "-");
        // cropdetect logs a crop=W:H:X:Y value per frame; with reset=0 the last one covers every
        // frame so far, so the text after the last "crop=" up to whitespace is the picture's box.
        return out.substring(out.lastIndexOf("crop=") + 5).split("\\s")[0];
    }

    /** A white picture of that size, scaled into a black frame of the other size as the helper does. */
    private static String fitted(int width, int height, int frameWidth, int frameHeight) throws Exception {
        File white = file("white.mp4"), out = file("fitted.y4m");
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=white:size=" + width + "x" + height + ":rate=5:duration=1", white.getPath());
        MediaInfo info = new MediaInfo(white.getPath());
        assertTrue(info.prepare());
        assertEquals(0, new VideoEditHelper().scaleAndPadVideo(info, white.getPath(), out.getPath(), frameWidth, frameHeight, 0));
        return picture(out);
    }

    @Test
    public void scalingIntoAFrameKeepsThePictureShape() throws Exception {
        // 100x400 into 360x640: the height fills 640, the width scales to 100*640/400 = 160, and
        // (360-160)/2 = 100 columns of black sit on each side.
        assertEquals("160:640:100:0", fitted(100, 400, 360, 640)); // too tall for a portrait frame
        // The same case turned: the width fills 640, the height becomes 160, with 100 rows of
        // black above.
        assertEquals("640:160:0:100", fitted(400, 100, 640, 360)); // too wide for a landscape frame
    }

    @Test
    public void padOrOverlayOnAFileThatCannotBeProbedFails() throws Exception {
        File broken = file("broken.mp4"), out = file("out.mp4");
        Files.writeString(broken.toPath(), "not a video");
        VideoEditHelper helper = new VideoEditHelper();
        assertEquals(-1, helper.padVideo(broken.getPath(), "h264", out.getPath(), 0));
        assertEquals(-1, helper.overlayImage(broken.getPath(), "h264", out.getPath(), broken.getPath(), 0, 0, 0f, 1f, 0));
    }
}
