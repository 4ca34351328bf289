package app.audio.ffmpeg;

import static org.junit.Assert.assertEquals;

import com.welremex.audio.editor.cn.AppTest;

import java.io.File;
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
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=4",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=4", video.getPath());
        File music = tone(file("music.mp3"), 4);
        File fast = file("fast.mp4"), mixed = file("mixed.mp4");
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            VideoEditHelper helper = new VideoEditHelper();
            assertEquals(0, helper.changeSpeed(video.getPath(), "h264", 2f, 0, fast.getPath(), true));
            assertEquals(2, duration(fast), 0.3);
            assertEquals(0, helper.mixBackgroundAudio(video.getPath(), music.getPath(), mixed.getPath(), 0f, 4f, 0.5f, 1f, false, 0f));
            assertEquals(4, duration(mixed), 0.2);
        } finally {
            Locale.setDefault(before);
        }
    }
}
