/*
 * Tests the background service that scans the device's audio into the MusicListManager bean.
 * added() either writes a real tone and hands it to the media scanner, or inserts a store row
 * whose file does not exist. library() reads the manager's list as sorted paths, or null before
 * any scan. The first test follows the launch: the splash screen starts the service, the test
 * finds that intent, runs the service itself, and checks the notification channel, the listing,
 * its modify time and a rescan. The second forces SDK_INT below 23 and restores it in finally,
 * since the field is static and seen by later tests.
 */
package com.welremex.audio.editor.cn.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.activity.SplashActivity;
import com.welremex.audio.editor.cn.domian.MusicInfo;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.ralletia.AppConstants;
import app.ralletia.storage.MusicListManager;

@RunWith(RobolectricTestRunner.class)
public class AudioDataUpdateServiceTest extends AppTest {

    /** A tone in Music handed to the media scanner, or with no seconds a row whose file is gone. */
    private static String added(String name, double seconds) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name);
        // Positive seconds write and scan a real tone; zero or less inserts only the row, for a
        // file that is gone.
        if (seconds > 0) return scanned(tone(file, seconds)).getPath();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    private static List<String> library() {
        List<MusicInfo> list = BeanFactory.getBean(MusicListManager.class).getMusicList();
        return list == null ? null : list.stream().map(MusicInfo::getPath).sorted().collect(Collectors.toList());
    }

    /** Started by the launch; its scan lists the store's audio (not rows whose file is gone), and rescans on a change. */
    @Test
    public void startedAtLaunchAndListsAddedAudio() throws Exception {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        String a = added("a.mp3", 1);
        added("gone.mp3", 0);
        Application app = RuntimeEnvironment.getApplication();
        nextScreen(Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get());
        Intent started;
        // Skips the other services the launch started until the audio service's intent; if none
        // comes, the queue returns null and the loop fails with a NullPointerException.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!AudioDataUpdateService.class.getName().equals(started.getComponent().getClassName()));

        // Built from the intent the launch produced; startCommand(0, 1) runs onStartCommand with
        // flags 0 and start id 1.
        AudioDataUpdateService service = Robolectric.buildService(AudioDataUpdateService.class, started).create().startCommand(0, 1).get();
        assertEquals(AppConstants.APP_NAME,
                app.getSystemService(NotificationManager.class).getNotificationChannel(service.PRIMARY_CHANNEL).getName());
        // Only a.mp3 must appear; the row whose file is gone is left out.
        waitFor("the scan", () -> List.of(a).equals(library()), 20);
        // The listed item's modify time must be within one minute of now.
        assertEquals(System.currentTimeMillis(), BeanFactory.getBean(MusicListManager.class).getMusicList().get(0).getModifyTime(), 60_000.0);

        // Adding another file must trigger a rescan without restarting the service.
        String b = added("b.mp3", 1);
        waitFor("the rescan", () -> List.of(a, b).equals(library()), 20);
    }

    /** Below API 23 storage is granted at install, with no runtime check: the scan runs. */
    @Test
    public void belowApi23TheInstallGrantLetsTheScanRun() throws Exception {
        grant(AppConstants.STORAGE_PERMISSIONS);
        String a = added("a.mp3", 1);
        int sdk = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 is API 22, below the runtime-permission check.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            Robolectric.buildService(AudioDataUpdateService.class).create().startCommand(0, 1);
            waitFor("the scan", () -> List.of(a).equals(library()), 20);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
