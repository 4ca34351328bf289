/*
 * Tests the video-to-audio flow end to end with real files. ffmpeg generates MP4 clips in DCIM,
 * and each clip is registered in the MediaStore. The screen opens the video grid for a result, and
 * the picked path comes back through receiveResult. The extracted and trimmed audio is then
 * checked by duration, folder, extension and media-store entry. video() makes the files, grid()
 * starts the grid from the screen's pending intent and waits for its list, pick() taps a cell and
 * forwards the grid's result, and shown() reads the listed names. device() grants privacy and
 * storage before every test; the settings test then revokes storage itself.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.fm.commons.logic.BeanFactory;
import com.google.android.exoplayer2.Player;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.videoplayer.StandardExoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;
import app.ralletia.storage.FreeUseQuota;
import app.ralletia.storage.StorageInitializer;

/** Video to audio: the tile, the video grid (sort, MP4 only), the preview, extracting the sound, saving a part. */
@RunWith(RobolectricTestRunner.class)
public class VideoToAudioActivityTest extends AppTest {


    /**
     * Runs before each test, since the screens here need the privacy agreement and storage
     * permission before they list any media.
     */
    @Before
    public void device() {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
    }

    /**
     * A video in DCIM with its row in the store as a camera app puts it (type, date taken, and its
     * length when known), written by ffmpeg: a test picture, with a 440 Hz sound track or none.
     */
    private static File video(String name, String mime, int seconds, boolean sound, long taken, boolean lengthKnown) throws Exception {
        // The store row is inserted before the file is written; the grid lists from the store, and
        // ffmpeg fills in the file's content afterwards.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        row.put(MediaStore.Video.Media.MIME_TYPE, mime);
        row.put(MediaStore.Video.Media.DATE_TAKEN, taken);
        // Leaving DURATION out gives a row whose length the app must read from the file itself, or
        // cannot read at all.
        if (lengthKnown) row.put(MediaStore.Video.Media.DURATION, seconds * 1000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // Creates DCIM if needed, so ffmpeg has a folder to write into.
        file.getParentFile().mkdirs();
        // The test-pattern input yields a 160x120 picture at 10 frames per second for the given
        // seconds; when added, the sine input becomes the sound track, and with sound false the
        // file has no audio stream.
        List<String> ffmpeg = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds));
        if (sound) ffmpeg.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        // The output path goes last; -y lets a rerun overwrite a file left by an earlier one.
        ffmpeg.add(file.getPath());
        run(ffmpeg.toArray(new String[0]));
        return file;
    }

    /** The grid the screen opens for a result, once its videos are listed. */
    private static VideoEditGridActivity grid(VideoToAudioActivity screen) throws Exception {
        // The screen opens the grid with startActivityForResult; the test takes that intent and
        // starts the grid itself.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(VideoEditGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        VideoEditGridActivity grid = start(VideoEditGridActivity.class, pick.intent);
        // Listing runs off the main thread, so the helper returns only once the adapter holds at
        // least one item.
        waitFor("the video list", () -> grid.editGridAdapter.getItemCount() > 0, 20);
        return grid;
    }

    private static List<String> shown(VideoEditGridActivity grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.editGridAdapter.getItemCount(); i++) {
            // The regex drops everything from the first dot, so "clip.mp4" is reported as "clip".
            names.add(new File(grid.editGridAdapter.getItem(i).getFilePath()).getName().replaceAll("\\..*", ""));
        }
        return names;
    }

    /** Taps the video in the grid; when the grid gives one back, the screen gets it as its result. */
    private static void pick(VideoEditGridActivity grid, int position, VideoToAudioActivity screen) throws Exception {
        // Cells exist only after layout, so the holder at that position is polled before it is
        // tapped.
        waitFor("the grid cells", () -> grid.videoRecyclerView.findViewHolderForAdapterPosition(position) != null, 5);
        grid.videoRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_root).performClick();
        // Only a grid that accepted the pick finishes; its result code and intent are then
        // delivered to the screen as onActivityResult would deliver them, while a rejected pick
        // leaves the screen untouched.
        if (grid.isFinishing()) shadowOf(screen).receiveResult(new Intent(screen, VideoEditGridActivity.class),
                shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    @Test
    public void theTileExtractsTheSoundOfAVideoAndSavesAPartAsMp3() throws Exception {
        // An 8-second clip with sound, dated now so that it sorts first.
        File clip = video("clip.mp4", "video/mp4", 8, true, System.currentTimeMillis(), true);
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.btn_video_2_audio).performClick();
        VideoToAudioActivity screen = start(VideoToAudioActivity.class, nextScreen(home));
        VideoEditGridActivity grid = grid(screen);
        pick(grid, 0, screen);
        // The grid hands back the chosen file's path under the "video" extra.
        assertEquals(clip.getPath(), shadowOf(grid).getResultIntent().getStringExtra("video"));

        screen.findViewById(R.id.btn_get_source_audio).performClick();
        // Extraction is asynchronous, and the edit group becoming visible marks it done; the
        // extracted file must last 8 seconds within 0.2.
        waitFor("the extracted sound", () -> screen.groupEdit.isShown(), 30);
        assertEquals(8, duration(new File(screen.sourceAudioPath)), 0.2);
        // the preview plays the picked video, under one control bar: the screen's own
        assertFalse(((StandardExoPlayerView) screen.findViewById(R.id.exo_player)).getUseController());
        // The preview has loaded the same clip: the player is ready, with a duration of 8000 ms
        // within 100.
        assertEquals(Player.STATE_READY, screen.videoPlayer.player.getPlaybackState());
        assertEquals(8000, screen.videoPlayer.player.getDuration(), 100);
        // Two taps on start-plus and three on end-minus narrow the range; the part saved from it
        // must measure 3 seconds within 0.1.
        for (int i = 0; i < 2; i++) screen.findViewById(R.id.btn_start_plus).performClick();
        for (int i = 0; i < 3; i++) screen.findViewById(R.id.btn_end_mina).performClick();
        screen.findViewById(R.id.btn_get_edit_audio).performClick();
        waitFor("the result screen", screen::isFinishing, 30);

        // Saving launches AudioPlayActivity with the file under "audioPath"; the file sits in
        // editPath as an .mp3, is in the media store, and the "v2a" usage counter reads 2 after
        // one extraction and one save.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        File saved = new File(play.getStringExtra("audioPath"));
        assertEquals(new File(AppConstants.editPath), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".mp3"));
        assertEquals(3, duration(saved), 0.1);
        assertTrue(inMediaStore(saved));
        assertEquals(2, BeanFactory.getBean(FreeUseQuota.class).getTotalUsage("v2a"));
        // Starting the result screen with that intent checks that it opens on the saved file.
        start(AudioPlayActivity.class, play);
    }

    /**
     * A save that failed (the extracted sound was moved away meanwhile) and is tried again names
     * its file once; the preview the user paused stays paused when the screen is left.
     */
    @Test
    public void aSaveTriedAgainNamesItsFileOnceAndAPausedPreviewStaysPaused() throws Exception {
        video("clip.mp4", "video/mp4", 4, true, System.currentTimeMillis(), true);
        StorageInitializer.init(); // the app's folders, as after any start
        ActivityController<VideoToAudioActivity> controller = Robolectric.buildActivity(VideoToAudioActivity.class, new Intent()).setup();
        VideoToAudioActivity screen = controller.get();
        pick(grid(screen), 0, screen);
        // The preview is paused through the control view's own pause button, so the final check
        // covers a pause the user made.
        tap(screen.exoPlayerControlView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause));
        screen.findViewById(R.id.btn_get_source_audio).performClick();
        waitFor("the extracted sound", () -> screen.groupEdit.isShown(), 30);
        // Moving the extracted file aside makes the first save fail with a toast; moving it back
        // lets the retry succeed.
        File source = new File(screen.sourceAudioPath), away = new File(source.getPath() + ".away");
        assertTrue(source.renameTo(away));
        screen.findViewById(R.id.btn_get_edit_audio).performClick();
        waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("剪辑失败"), 30);
        assertTrue(away.renameTo(source));
        screen.findViewById(R.id.btn_get_edit_audio).performClick();
        waitFor("the result screen", screen::isFinishing, 30);
        // The retried file must be "clip", a single run of digits, then ".mp3"; a failed attempt
        // must not add a second number to the name.
        assertTrue(new File(shadowOf(screen).getNextStartedActivity().getStringExtra("audioPath")).getName().matches("clip\\d+\\.mp3"));
        // Pausing the screen must leave the player not set to play, because the user paused it
        // before.
        controller.pause();
        assertFalse(screen.videoPlayer.player.getPlayWhenReady());
    }

    @Test
    public void theGridListsNewestFirstOrOldestFirstWithTheirLengths() throws Exception {
        // old.mp4 is taken at 1,000,000 with its length stored; new.mp4 at 2,000,000 without, so
        // its 2 seconds must come from the file.
        video("old.mp4", "video/mp4", 3, true, 1_000_000L, true);
        video("new.mp4", "video/mp4", 2, true, 2_000_000L, false);
        ActivityController<VideoToAudioActivity> screen = Robolectric.buildActivity(VideoToAudioActivity.class, new Intent()).setup();
        VideoEditGridActivity grid = grid(screen.get());
        // The default order is newest first by date taken, and lengths show as minutes and
        // seconds, so 2 seconds reads "00:02".
        assertEquals(Arrays.asList("new", "old"), shown(grid));
        waitFor("the grid cells", () -> grid.videoRecyclerView.findViewHolderForAdapterPosition(1) != null, 5);
        for (int i = 0; i < 2; i++) {
            TextView length = grid.videoRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.grid_item_duration);
            assertEquals(i == 0 ? "00:02" : "00:03", length.getText().toString());
        }

        // Each sort runs through the menu popup, and re-listing is asynchronous, so the test waits
        // until the first name changes.
        grid.btnMenu.performClick();
        grid.menuPopup.getContentView().findViewById(R.id.btn_sort_by_oldest).performClick();
        waitFor("the oldest first", () -> shown(grid).get(0).equals("old"), 10);
        assertEquals(Arrays.asList("old", "new"), shown(grid));
        grid.btnMenu.performClick();
        grid.menuPopup.getContentView().findViewById(R.id.btn_sort_by_latest).performClick();
        waitFor("the newest first", () -> shown(grid).get(0).equals("new"), 10);
        screen.pause().stop().destroy(); // left before anything was extracted
    }

    /** Opened without storage, which the user then allows in the settings: back on the grid, its videos show. */
    @Test
    public void theGridShowsOnceStorageIsAllowedInTheSettings() throws Exception {
        video("clip.mp4", "video/mp4", 2, true, 1_000_000L, true);
        // Denying storage at the application level undoes device()'s grant for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppConstants.STORAGE_PERMISSIONS);
        ActivityController<VideoEditGridActivity> grid = Robolectric.buildActivity(VideoEditGridActivity.class, new Intent()).setup();
        // Tapping the no-permission text leads out to the settings; pause and stop stand in for
        // leaving the grid.
        tap(grid.get().tvNoPermission);
        grid.pause().stop();
        grant(AppConstants.STORAGE_PERMISSIONS);
        // After the grant, restart and resume bring the grid back, and it must reload its one
        // video and show the list.
        grid.restart().resume();
        waitFor("the video list", () -> grid.get().editGridAdapter.getItemCount() == 1, 20);
        assertEquals(View.VISIBLE, grid.get().videoRecyclerView.getVisibility());
    }

    @Test
    public void aVideoWhoseLengthCannotBeReadIsLeftOut() throws Exception {
        video("clip.mp4", "video/mp4", 2, true, 2_000_000L, true);
        video("stream.m2v", "video/mpeg", 2, false, 1_000_000L, false); // no length in the store nor by ffprobe
        // The unreadable stream is dropped entirely rather than listed without a length.
        assertEquals(Arrays.asList("clip"), shown(grid(start(VideoToAudioActivity.class, new Intent()))));
    }

    @Test
    public void onlyAnMp4IsTakenAndOnlyOneWithSoundGivesItsSound() throws Exception {
        // A newer MKV with sound and an older silent MP4; the grid lists both, whatever their
        // type.
        video("film.mkv", "video/x-matroska", 2, true, 2_000_000L, true);
        video("mute.mp4", "video/mp4", 2, false, 1_000_000L, true);
        VideoToAudioActivity screen = start(VideoToAudioActivity.class, new Intent());
        VideoEditGridActivity grid = grid(screen);
        assertEquals(Arrays.asList("film", "mute"), shown(grid));

        // Picking the MKV is refused with a toast, and the grid stays open for another pick.
        pick(grid, 0, screen);
        assertEquals("暂时只支持MP4格式的视频文件", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isFinishing());

        // The silent MP4 is accepted with RESULT_OK, but the screen records that it has no audio.
        pick(grid, 1, screen);
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertFalse(screen.hasAudio);
        screen.findViewById(R.id.btn_get_source_audio).performClick();
        assertEquals("该视频没有检测到音轨文件，无法提取音频", ShadowToast.getTextOfLatestToast());
        // Extraction is refused with a toast before anything is written: editPath is missing or
        // empty.
        assertFalse(new File(AppConstants.editPath).exists() && new File(AppConstants.editPath).list().length > 0);
    }
}
