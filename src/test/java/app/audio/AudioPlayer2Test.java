/*
 * Plays a two-second tone through an AudioPlayer2 built with a null second argument and checks
 * that no thread dies with an uncaught exception while its progress timer runs.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import com.welremex.audio.editor.cn.AppTest;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ralletia.AppConstants;

/** The player with its progress timer, as a screen drives it. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayer2Test extends AppTest {

    @Test
    public void playingWithNoHandlerDoesNotCrashTheProgressTimer() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread, including timer threads, land in this list instead of
        // ending the run; the previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            AudioPlayer2 player = new AudioPlayer2(RuntimeEnvironment.getApplication(), null);
            player.prepareSource(tone(new File(AppConstants.defaultBasePath, "song.mp3"), 2).getPath());
            waitFor("playback", () -> player.mediaPlayer.isPlaying(), 5);
            // Gives the progress timer 200 ms of ticks after playback starts, so a crash has time
            // to happen.
            Thread.sleep(200);
            player.release();
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
