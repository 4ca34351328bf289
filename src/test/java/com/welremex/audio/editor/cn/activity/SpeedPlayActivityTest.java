/*
 * Starts the speed player on a 5 s tone in the edit folder and checks the speed steps, the
 * play/pause label and how often progress updates are posted. tap() clicks a control the given
 * number of times, idling the main looper after each click. It then reads the speed back from the
 * media player's PlaybackParams. The second test lets real time pass and counts the messages
 * waiting in the main looper's queue.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import app.ralletia.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SpeedPlayActivityTest extends AppTest {

    private static float tap(SpeedPlayActivity player, int id, int times) {
        for (int i = 0; i < times; i++) {
            player.findViewById(id).performClick();
            // Idling after each click lets that click's queued work run before the next, so the
            // steps add up one at a time.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player.audioPlayer.getMediaPlayer().getPlaybackParams().getSpeed();
    }

    /** Plays the "uri" file with its progress tick; faster and slower by 0.1, kept within 0.5..4. */
    @Test
    public void changesSpeed() throws Exception {
        File song = tone(new File(AppConstants.editPath, "s.mp3"), 5);
        // The expected seek bar maximum is the file's duration in milliseconds, truncated to an
        // int.
        int ms = (int) (duration(song) * 1000);
        SpeedPlayActivity player = start(SpeedPlayActivity.class, new Intent().putExtra("uri", song.getPath()));
        waitFor("the progress tick", () -> player.seekBar.getMax() == ms && "暂停".contentEquals(player.btnPlayPause.getText()), 10);

        // From 1.0, one step up gives 1.1; three down give 0.8; five more would reach 0.3 but stop
        // at 0.5; forty up would pass 4 but stop at 4.
        assertEquals(1.1f, tap(player, R.id.btn_speed_up, 1), 0.001);
        assertEquals("1.1倍", player.tvSpeedStatus.getText().toString());
        assertEquals(0.8f, tap(player, R.id.btn_slow, 3), 0.001);
        assertEquals(0.5f, tap(player, R.id.btn_slow, 5), 0.001);
        assertEquals(4f, tap(player, R.id.btn_speed_up, 40), 0.001);

        // The pause label is polled for because it may not change as soon as the click returns.
        tap(player, R.id.btn_play_Pause, 1);
        waitFor("the paused label", () -> "播放".contentEquals(player.btnPlayPause.getText()), 5);
    }

    /** The progress tick comes once a second: two seconds of play queue about two updates for the main thread, not thousands. */
    @Test
    public void progressTicksOnceASecond() throws Exception {
        File song = tone(new File(AppConstants.editPath, "s.mp3"), 5);
        start(SpeedPlayActivity.class, new Intent().putExtra("uri", song.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // Two seconds of wall time pass without idling, so every update posted in that span stays
        // queued and can be counted.
        Thread.sleep(2000);
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Fewer than 10 queued messages leaves room for the two ticks plus other posted work; the
        // count is shown if the check fails.
        assertTrue(queue.internalGetSize() + " updates queued", queue.internalGetSize() < 10);
    }
}
