package com.welremex.audio.editor.cn.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import app.ralletia.AppConstants;
import app.ralletia.storage.MusicListManager;

@RunWith(RobolectricTestRunner.class)
public class AudioDataUpdateServiceTest extends AppTest {

    /**
     * A row added to the media store in Music (dated now), with a tone of that name when seconds > 0; the store
     * then reports the change, as a device's media store does (the host's does not).
     */
    private static String added(String name, double seconds) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/");
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000); // seconds, as a device's store
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            String path = cursor.getString(0);
            if (seconds > 0) tone(new File(path), seconds);
            resolver.notifyChange(uri, null);
            return path;
        }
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
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!AudioDataUpdateService.class.getName().equals(started.getComponent().getClassName()));

        AudioDataUpdateService service = Robolectric.buildService(AudioDataUpdateService.class, started).create().startCommand(0, 1).get();
        assertEquals(AppConstants.APP_NAME,
                app.getSystemService(NotificationManager.class).getNotificationChannel(service.PRIMARY_CHANNEL).getName());
        waitFor("the scan", () -> List.of(a).equals(library()), 20);
        assertEquals(System.currentTimeMillis(), BeanFactory.getBean(MusicListManager.class).getMusicList().get(0).getModifyTime(), 60_000);

        String b = added("b.mp3", 1);
        waitFor("the rescan", () -> List.of(a, b).equals(library()), 20);
    }
}
