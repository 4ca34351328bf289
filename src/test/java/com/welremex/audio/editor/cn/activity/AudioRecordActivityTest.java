/*
 * Drives the recorder end to end under Robolectric. A shadow microphone feeds a generated 440 Hz
 * tone, and Home's record tile opens the recorder. After each button tap the test sleeps in real
 * time and then idles the main looper, so recording time passes and posted updates run. The first
 * test checks the saved mp3's folder, name, length and peak level with ffmpeg, then follows it
 * into the player and on to the edit list. The second covers reset before and after recording,
 * saving with nothing recorded, a microphone whose reads fail, and a start with the record
 * permission denied.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;

/** Recording from Home's 录音 tile: record, pause, resume, save, reset. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest extends AppTest {

    @After
    public void microphoneBack() {
        // ShadowAudioRecord's source is static, so it is cleared after each test; otherwise the
        // tone or failing source set here would feed the next test's recorder.
        ShadowAudioRecord.clearSource();
    }

    /** The microphone hears a 440 Hz tone, or fails on the first read. */
    private static void microphone(boolean works) {
        // A one-element array lets the anonymous source advance the sample counter across reads,
        // so the sine's phase runs on without a jump from one buffer to the next.
        long[] n = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // At 44100 samples a second, sample k is 8000·sin(2π·440·k/44100); 8000 of the
                // 32767 full scale is about −12.2 dBFS, the peak the save test's max_volume check
                // looks for.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n[0]++ / 44100));
                // Even a failing read fills the buffer, but it returns −3 instead of the count;
                // the second test expects that to end in the microphone error toast.
                return works ? size : -3;
            }
        });
    }

    private static AudioRecordActivity openRecorder() {
        // Agreement and the record permissions come first, so Home's record tile leads straight to
        // the recorder intent checked below.
        privacyAgreed();
        grant(AppConstants.recordPermissions);
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.btn_audio_record).performClick();
        Intent intent = nextScreen(home);
        assertEquals(AudioRecordActivity.class.getName(), intent.getComponent().getClassName());
        return start(AudioRecordActivity.class, intent);
    }

    /**
     * The sleep is real time, so a 1200 ms tap records for about that long; idling the main looper
     * afterwards runs what was posted to it during the wait, before the caller asserts on the
     * views.
     */
    private static void tap(AudioRecordActivity activity, int id, long thenMillis) throws InterruptedException {
        activity.findViewById(id).performClick();
        Thread.sleep(thenMillis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordPauseResumeAndSaveOpensTheRecordingInThePlayer() throws Exception {
        microphone(true);
        AudioRecordActivity recorder = openRecorder();
        assertEquals(View.VISIBLE, recorder.recordGroup.getVisibility());

        // Record 1.2 s, pause 2 s, resume 1.2 s: about 2.4 s should be kept, while keeping the
        // pause too would give about 4.4 s, outside the 1.8 to 3.4 s window checked below.
        tap(recorder, R.id.record, 1200);
        assertFalse(recorder.btnRecord.isEnabled());
        tap(recorder, R.id.recordPause, 2000);
        assertEquals("继续", recorder.btnRecordPause.getText().toString());
        tap(recorder, R.id.recordPause, 1200);
        assertFalse(recorder.audioWave.getRecList().isEmpty());
        // Save needs no wait: the next screen is read right after the tap.
        tap(recorder, R.id.btn_save, 0);

        Intent play = nextScreen(recorder);
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        File saved = new File(play.getStringExtra("audioPath"));
        assertEquals(new File(AppConstants.recordPath), saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("音频剪辑录音\\d{14}\\.mp3"));
        // what was heard before and after the pause, not during it
        double seconds = duration(saved);
        assertTrue("recorded " + seconds + " s", seconds > 1.8 && seconds < 3.4);
        // volumedetect prints the peak; the regex accepts −11.x or −12.x dB, the tone's −12.2 dB
        // with some room for the mp3 encoding.
        assertTrue(run("ffmpeg", "-i", saved.getPath(), "-af", "volumedetect", "-f", "null", "-").matches("(?s).*max_volume: -1[12]\\.\\d dB.*"));
        // The .rec.wav beside the saved mp3 must be gone once saving has finished.
        assertFalse(new File(saved.getPath() + ".rec.wav").exists());
        assertTrue(recorder.isFinishing());

        AudioPlayActivity player = start(AudioPlayActivity.class, play);
        assertEquals(saved.getPath(), ((TextView) player.findViewById(R.id.tv_file_path)).getText().toString());
        player.findViewById(R.id.btn_mine_edit).performClick();
        Intent studio = nextScreen(player);
        assertEquals(SoundListActivity.class.getName(), studio.getComponent().getClassName());
        assertEquals("音频播放页", studio.getStringExtra("position"));
    }

    @Test
    public void resetEvenBeforeRecordingAndAFailingMicrophoneLeaveNoFileAndNoPermissionHidesTheControls() throws Exception {
        microphone(true);
        AudioRecordActivity recorder = openRecorder();
        tap(recorder, R.id.reset, 0); // before anything was recorded
        tap(recorder, R.id.record, 1000);
        // Read after recording has started, so the path names the file that reset must remove.
        File recording = new File(recorder.dstFileName);
        tap(recorder, R.id.reset, 0);
        assertFalse(recording.exists());
        // The whole record folder must be empty, not just that one file gone.
        assertEquals(0, new File(AppConstants.recordPath).list().length);
        assertTrue(recorder.btnRecord.isEnabled());
        tap(recorder, R.id.btn_save, 0);
        // With nothing recorded, save shows the missing-file toast instead of opening the player.
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());

        microphone(false);
        tap(recorder, R.id.record, 0);
        // The error comes from a read after the tap, so the test polls for the toast rather than
        // asserting right away.
        waitFor("the microphone error", () -> "没有麦克风权限".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(0, new File(AppConstants.recordPath).list().length);
        assertTrue(recorder.btnRecord.isEnabled());

        recorder.finish();
        // The denial is set on the application before a new recorder starts, so that activity sees
        // no record permission while it sets up its views; it is started directly, not through
        // Home.
        shadowOf(recorder.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        AudioRecordActivity denied = start(AudioRecordActivity.class, new Intent());
        assertEquals(View.INVISIBLE, denied.recordGroup.getVisibility());
        assertEquals(View.VISIBLE, denied.tvNoAudio.getVisibility());
    }
}
