/*
 * Checks the result screen: it plays the file, shows the rating dialog only on the first open,
 * opens the library and deletes the file. A second test drives the open counter and first-open
 * time kept in LocalStorage to see when the phone-permission screen is started.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.ApprovalDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ralletia.AppConstants;

/** The result screen every editor opens on its output file. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayActivityTest extends AppTest {

    /** As BaseRalleTiaActivity.successHandle opens it. */
    private static AudioPlayActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class);
        // Both uri and audioPath carry the same file path.
        return start(AudioPlayActivity.class, intent.putExtra("uri", file.getPath()).putExtra("audioPath", file.getPath()));
    }

    @Test
    public void playsTheResultAsksForARatingOnceDeletesAndOpensTheLibrary() throws Exception {
        privacyAgreed();
        grant(AppConstants.recordPermissions);
        File result = tone(new File(AppConstants.editPath, "result.mp3"), 2);
        AudioPlayActivity play = open(result);
        // Playback must already be running after setup, with no tap.
        assertTrue(play.audioPlayer.isPlaying());
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof ApprovalDialog && rating.isShowing());
        rating.findViewById(R.id.btn_commit).performClick();
        Intent feedback = nextScreen(play);
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("https://support.qq.com/products/PRODUCT_ID", feedback.getStringExtra("url"));

        // The dialogs recorded so far are dropped, so the null check proves that the second open
        // shows none.
        ShadowDialog.reset();
        play = open(result);
        assertNull(ShadowDialog.getLatestDialog());
        play.findViewById(R.id.btn_mine_edit).performClick();
        Intent library = nextScreen(play);
        assertEquals(SoundListActivity.class.getName(), library.getComponent().getClassName());
        // The library is told which screen sent it through the position extra.
        assertEquals("音频播放页", library.getStringExtra("position"));

        play = open(result);
        play.findViewById(R.id.btn_delete).performClick();
        // Delete must remove the file from disk and close the screen.
        assertFalse(result.exists());
        assertTrue(play.isFinishing());
    }

    @Test
    public void secondOpenOfTheDayAsksForThePhonePermissionOnceTheAppIsADayOld() throws Exception {
        privacyAgreed();
        // Each of the two splash starts goes to home, which leaves the stored open count at 2 and
        // the first-open time stamped within the last minute.
        for (int i = 0; i < 2; i++) {
            SplashActivity splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            assertEquals(HomeActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        }
        LocalStorage storage = BeanFactory.getBean(LocalStorage.class);
        assertEquals("2", storage.get("audioeditor_open_times", ""));
        long firstOpen = Long.parseLong(storage.get("audioeditor_first_open_time", ""));
        assertTrue(System.currentTimeMillis() - firstOpen < 60_000);

        // Moving the first open back 25 hours, which is 90,000,000 ms, makes the app more than a
        // day old. After that, the first result open starts nothing, the second starts the
        // permission screen with request type 3000, and a third starts nothing again.
        storage.put("audioeditor_first_open_time", String.valueOf(firstOpen - 25 * 3600_000L));
        File result = tone(new File(AppConstants.editPath, "result.mp3"), 1);
        assertNull(nextScreen(open(result)));
        Intent ask = nextScreen(open(result));
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(3000, ask.getIntExtra("ve_permission_request_type", 0));
        assertNull(nextScreen(open(result)));
    }
}
