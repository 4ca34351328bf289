/*
 * Exercises the source picker through its file tab, library tabs and search, checking which
 * selections it accepts and what it passes on. Files are made as tones on emulated storage. The
 * picker is opened from Home's cut tile or started with a functionType, and rows are tapped
 * through the adapters, with pick walking the file tab's listing by name. In the cut flow a later
 * pick replaces the earlier one; the concat flow toggles rows in and out and refuses fewer than
 * two. The chosen paths are read back from the MusicInfoBox extra of the intent the picker starts.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.fm.commons.logic.BeanFactory;
import com.github.angads25.filepicker.model.FileListItem;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.PermissionRequestAlertDialog;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.ralletia.AppConstants;
import app.ralletia.storage.MusicListManager;

/** The source picker: its file tab, library tabs, search, the one- and several-file rules and "下一步". */
@RunWith(RobolectricTestRunner.class)
public class AudioSelectActivityTest extends AppTest {

    /** Taps the row of that name in the file tab. */
    private static void pick(ListView list, String name) {
        // The adapter is read afresh on each call, since opening a folder replaces the listing;
        // the row view handed to the click is built from the adapter for that position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileListItem) list.getAdapter().getItem(i)).getFilename().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // No row has that name, for instance when the tab did not open at the folder the test
        // assumed.
        fail(name + " is not listed");
    }

    private static List<String> paths(MusicInfoBox box) {
        List<String> paths = new ArrayList<>();
        // Keeps the box's order, so comparing with a list also checks the order the files were
        // chosen in.
        for (MusicInfo info : box.getData()) paths.add(info.getPath());
        return paths;
    }

    /** "下一步" the first time: the optional record permission is offered; declining goes on. */
    private static void nextStepDecliningRecord(AudioSelectActivity picker) {
        tap(picker.btnAudioImport);
        assertEquals("开启手机“录音权限",
                ((PermissionRequestAlertDialog) ShadowDialog.getLatestDialog()).titlePermission.getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
    }

    @Test
    public void fromTheCutTileAFilePickedInTheFileTabGoesToTheCutScreen() throws Exception {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        File storage = new File(AppConstants.ROOT_DIR);
        tone(new File(storage, "Download/a.mp3"), 1);
        File b = tone(new File(storage, "Download/b.wav"), 1);
        // ShadowMediaPlayer throws this IOException when a player is given b.wav's path, so
        // preparing it fails as for a file the device cannot play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(b.getPath()), new IOException("Prepare failed.: status=0x1"));
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home.findViewById(R.id.btn_audio_cut));
        AudioSelectActivity picker = start(AudioSelectActivity.class, nextScreen(home));

        // Nothing is chosen yet, so the declined dialog is followed by a toast and no screen
        // starts.
        nextStepDecliningRecord(picker);
        assertEquals("请选择一个音频源文件", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(picker));

        tap(picker.findViewById(R.id.btn_rb_file));
        ListView files = picker.filePickerGroup.findViewById(R.id.fileList);
        pick(files, "Download"); // the tab opens at the storage root
        pick(files, "a.mp3");
        // A file picked in this tab plays at once in the picker's own player.
        assertTrue(picker.audioPlayer.isPlaying());
        pick(files, "b.wav"); // one this device's player can't open: not played, still chosen
        assertFalse(picker.audioPlayer.isPlaying());
        // The count stays at one: in the cut flow the second pick replaced the first, so the box
        // handed on holds only b.wav.
        assertEquals("下一步(1)", picker.btnAudioImport.getText().toString());

        // On this second press the test handles no dialog before reading the cut screen.
        tap(picker.btnAudioImport);
        Intent cut = nextScreen(picker);
        assertEquals(AudioCutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(List.of(b.getPath()), paths((MusicInfoBox) cut.getSerializableExtra("musicInfoBox")));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPickedFileWithNoLengthIsRefused() throws Exception {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        File empty = new File(AppConstants.ROOT_DIR, "Download/empty.wav");
        empty.getParentFile().mkdirs();
        // -t 0 makes ffmpeg write a wav with no samples, so the file exists but has no length; -y
        // overwrites any earlier one.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "anullsrc", "-t", "0", empty.getPath());
        // Started directly with 1001, the functionType HomeActivityTest sees from the concat tile,
        // skipping Home.
        AudioSelectActivity picker = start(AudioSelectActivity.class, new Intent().putExtra("functionType", 1001));
        tap(picker.findViewById(R.id.btn_rb_file));
        ListView files = picker.filePickerGroup.findViewById(R.id.fileList);
        pick(files, "Download");
        pick(files, "empty.wav");
        assertEquals("音乐不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTabsSortTheLibraryAndConcatTogglesFilesAndNeedsTwo() throws Exception {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        File storage = Environment.getExternalStorageDirectory();
        File edited = tone(new File(AppConstants.editPath, "剪辑.mp3"), 1);
        File recorded = tone(new File(AppConstants.recordPath, "rec.mp3"), 1);
        File downloaded = tone(new File(storage, "Download/song.mp3"), 1);
        File other = tone(new File(storage, "Music/other.mp3"), 1);
        // Each file goes through scanned before the picker starts, and the wait below expects all
        // four in its adapter.
        for (File file : new File[]{edited, recorded, downloaded, other}) scanned(file);
        AudioSelectActivity picker = start(AudioSelectActivity.class, new Intent().putExtra("functionType", 1001));
        MusicListManager library = BeanFactory.getBean(MusicListManager.class);
        waitFor("the library", () -> picker.soundAdapter.getCount() == 4, 20);

        // Each tab should list only the file from its own folder: edit, then record, then
        // Download. Music/other.mp3 belongs to none of them and appears only under the media tab.
        int[] tabs = {R.id.btn_rb_edit, R.id.btn_rb_record, R.id.btn_rb_download};
        File[] listed = {edited, recorded, downloaded};
        for (int i = 0; i < tabs.length; i++) {
            tap(picker.findViewById(tabs[i]));
            assertEquals(1, picker.soundAdapter.getCount());
            assertEquals(listed[i].getPath(), ((MusicInfo) picker.soundAdapter.getItem(0)).getPath());
        }
        // the library read again (as when the media store changes or the picker resumes) keeps to the tab
        List<MusicInfo> before = library.getMusicList();
        // The list is rebuilt asynchronously, as the wait shows; the wait compares references, so
        // it ends once a new list object replaces the old one.
        library.loadLocalMusic(null);
        waitFor("the library read again", () -> library.getMusicList() != before, 20);
        // Still one row: the Download tab, tapped last, is applied to the new list too.
        assertEquals(1, picker.soundAdapter.getCount());
        tap(picker.findViewById(R.id.btn_rb_media));
        assertEquals(4, picker.soundAdapter.getCount());

        tap(picker.findViewById(R.id.btn_search));
        // Setting the text alone fills the results; no search button is pressed.
        picker.searchInput.setText("剪");
        assertEquals(1, picker.searchResultAdapter.getCount());
        MusicInfo found = (MusicInfo) picker.searchResultAdapter.getItem(0);
        assertEquals(edited.getPath(), found.getPath());
        assertEquals("j", found.getLetter());
        // The stored time drops the milliseconds, e.g. a lastModified of 98 765 ms is expected as
        // 98 000.
        assertEquals(edited.lastModified() / 1000 * 1000, found.getModifyTime());
        tap(picker.findViewById(R.id.btn_cancel));

        // several files: a tap adds, a second tap on the same row takes it out, "下一步" needs two
        picker.audioListView.performItemClick(null, 0, 0);
        picker.audioListView.performItemClick(null, 1, 1);
        assertEquals("下一步(2)", picker.btnAudioImport.getText().toString());
        // Row 0 tapped again is taken out, leaving only row 1, so the import below is refused.
        picker.audioListView.performItemClick(null, 0, 0);
        nextStepDecliningRecord(picker);
        assertEquals("最少选择两个音频源文件", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(picker));

        // more from the file tab, each tapped file joins; a second tap on the same file takes it out
        List<String> chosen = new ArrayList<>(List.of(((MusicInfo) picker.soundAdapter.getItem(1)).getPath()));
        for (String name : new String[]{"x.mp3", "y.mp3", "z.mp3"}) {
            // Written after the library loaded, these are reached through the file tab's folder
            // listing.
            chosen.add(tone(new File(AppConstants.editPath, name), 1).getPath());
        }
        tap(picker.findViewById(R.id.btn_rb_file));
        ListView files = picker.filePickerGroup.findViewById(R.id.fileList);
        // AudioEditor then edit is the path the tab walks from the storage root to these files.
        pick(files, "AudioEditor");
        pick(files, "edit");
        pick(files, "x.mp3");
        // The second tap on x.mp3 takes it out again, leaving only the library file.
        pick(files, "x.mp3");
        assertEquals("下一步(1)", picker.btnAudioImport.getText().toString());
        pick(files, "x.mp3");
        pick(files, "y.mp3");
        pick(files, "z.mp3");
        // One library file plus three from the folder makes four.
        assertEquals("下一步(4)", picker.btnAudioImport.getText().toString());
        tap(picker.btnAudioImport);
        Intent concat = nextScreen(picker);
        assertEquals(AudioConcatActivity.class.getName(), concat.getComponent().getClassName());
        assertEquals(chosen, paths((MusicInfoBox) concat.getSerializableExtra("musicInfoBox")));
    }
}
