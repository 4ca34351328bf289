/*
 * Builds a small library of four backdated tone files, three in the edit folder and one in the
 * record folder. The tests drive the studio screen, its two tab fragments and the search screen
 * against that library. Helpers find a tab fragment by its managerType, read the adapter's paths
 * in display order, and lay out the RecyclerView at a fixed 720x1280 so a row's view holder exists
 * before it is clicked. Each test waits until the asynchronous load shows the expected items
 * before acting. The main looper is idled after clicks and after every test so that queued UI work
 * runs. MusicListManager from BeanFactory holds the selection, and the search test fills it with
 * loadLocalMusic before opening the search screen.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.fragment.AudioSourceFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ralletia.AppConstants;
import app.ralletia.storage.MusicListManager;

/** My studio (我的工作室): the two tabs, sort, play, share, select and delete; and the search by name. */
@RunWith(RobolectricTestRunner.class)
public class SoundListActivityTest extends AppTest {

    /**
     * One day in milliseconds, 24 * 3600 * 1000 = 86,400,000; the trailing L makes the final
     * product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** ButterKnife takes clicks again only once the main thread has run; else the next test's first tap is lost. */
    @After
    public void letClicksThrough() {
        idle();
    }

    /** A tone saved in the app's folder on this test's storage, that old, and handed to the media scanner. */
    private static File saved(String folder, String name, long age) throws Exception {
        // Strips the parent directory of defaultBasePath from the front of folder and re-roots the
        // rest under the external storage directory; folder must begin with that parent path,
        // otherwise substring keeps the wrong characters.
        String relative = folder.substring(new File(AppConstants.defaultBasePath).getParent().length());
        File file = tone(new File(Environment.getExternalStorageDirectory() + relative, name), 1);
        // The modification time is pushed back by age, so a larger age sorts as older.
        file.setLastModified(System.currentTimeMillis() - age);
        return scanned(file);
    }

    /** Three edits, oldest first, and a recording. */
    private static List<File> files() throws Exception {
        // Ages of three days, two days, one day and zero give a strict order: index 0 is the
        // oldest and index 3, the recording, the newest.
        return Arrays.asList(saved(AppConstants.editPath, "剪辑.mp3", 3 * DAY), saved(AppConstants.editPath, "合并.mp3", 2 * DAY),
                saved(AppConstants.editPath, "变速.mp3", DAY), saved(AppConstants.recordPath, "录音.mp3", 0));
    }

    private static SoundListActivity studio() {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        return start(SoundListActivity.class, new Intent());
    }

    private static AudioSourceFragment tab(SoundListActivity studio, int position) {
        // Fragments are matched by managerType, not by pager order: position 0 wants 2004 and any
        // other position 2000. Every fragment is cast, so a fragment of another class would throw,
        // and get() throws if none matches.
        return (AudioSourceFragment) studio.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((AudioSourceFragment) f).managerType == (position == 0 ? 2004 : 2000)).findFirst().get();
    }

    private static List<String> shown(AudioSourceFragment tab) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < tab.adapter.getItemCount(); i++) paths.add(tab.adapter.getItem(i).getPath());
        return paths;
    }

    private static List<String> paths(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getPath());
        return paths;
    }

    private static View row(AudioSourceFragment tab, int position) {
        RecyclerView list = tab.sourceRecycleView;
        // An exact measure and layout make the RecyclerView bind its rows;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // Runs every task now queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensMyStudioWithTheEditsNewestFirstAndATapPlaysAndShareSendsAContentUri() throws Exception {
        // The files exist before any screen starts, so the first load sees all four.
        List<File> f = files();
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.btn_my_edit).performClick();
        Intent open = nextScreen(home);
        assertEquals(SoundListActivity.class.getName(), open.getComponent().getClassName());
        SoundListActivity studio = start(SoundListActivity.class, open);

        AudioSourceFragment edits = tab(studio, 0);
        waitFor("my edits", () -> edits.adapter.getItemCount() == 3, 20);
        // The edits tab holds only the three edit files, newest first: f2, f1, f0.
        assertEquals(paths(f.get(2), f.get(1), f.get(0)), shown(edits));
        // Tab 1 lists all four, with the recording, age 0, first.
        assertEquals(paths(f.get(3), f.get(2), f.get(1), f.get(0)), shown(tab(studio, 1)));

        // In newest-first order row 1 is f1, which the player intent must name.
        row(edits, 1).performClick();
        Intent play = shadowOf(studio).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(f.get(1).getPath(), play.getStringExtra("audioPath"));
        assertEquals("preplay", play.getStringExtra("preplay"));

        // Lets the work queued by the play tap run before the share tap.
        idle();
        // Row 0 is f2, the newest edit, so the shared content must report its name and size.
        row(edits, 0).findViewById(R.id.item_share).performClick();
        Intent chooser = shadowOf(studio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.welremex.audio.editor.cn.widget.AudioEditorFileProvider", uri.getScheme() + "://" + uri.getAuthority());
        // The content Uri is queried through the app's file provider, and its DISPLAY_NAME and
        // SIZE columns must match the file on disk; try-with-resources closes the cursor.
        try (Cursor shared = studio.getContentResolver().query(uri, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals(f.get(2).getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(f.get(2).length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void theMenuSortsTheTabShownOldestFirstThenNewestFirst() throws Exception {
        List<File> f = files();
        SoundListActivity studio = studio();
        AudioSourceFragment edits = tab(studio, 0);
        AudioSourceFragment all = tab(studio, 1);
        waitFor("all audio", () -> all.adapter.getItemCount() == 4, 20);

        // The menu sorts the tab that is shown, here the edits tab, so the all tab keeps its
        // newest-first order.
        studio.btnMenu.performClick();
        assertTrue(studio.menuPopup.isShowing());
        studio.menuPopup.getContentView().findViewById(R.id.btn_sort_by_oldest).performClick();
        waitFor("oldest first", () -> shown(edits).equals(paths(f.get(0), f.get(1), f.get(2))), 10);
        assertFalse(studio.menuPopup.isShowing());
        assertEquals(paths(f.get(3), f.get(2), f.get(1), f.get(0)), shown(all));

        // Switching to the all tab and idling makes the next sort apply to that tab.
        studio.radioGroup.check(R.id.radio_all);
        idle();
        studio.btnMenu.performClick();
        studio.menuPopup.getContentView().findViewById(R.id.btn_sort_by_oldest).performClick();
        // All four oldest first: f0, f1, f2, then the recording f3.
        waitFor("all oldest first", () -> shown(all).equals(paths(f.get(0), f.get(1), f.get(2), f.get(3))), 10);
        studio.btnMenu.performClick();
        studio.menuPopup.getContentView().findViewById(R.id.btn_sort_by_latest).performClick();
        waitFor("all newest first", () -> shown(all).equals(paths(f.get(3), f.get(2), f.get(1), f.get(0))), 10);
        assertFalse(studio.menuPopup.isShowing());
    }

    @Test
    public void longPressSelectsTapsToggleAndDeleteRemovesTheSelectedFromDiskAndList() throws Exception {
        List<File> f = files();
        SoundListActivity studio = studio();
        AudioSourceFragment edits = tab(studio, 0);
        waitFor("my edits", () -> edits.adapter.getItemCount() == 3, 20);
        MusicListManager manager = BeanFactory.getBean(MusicListManager.class);

        // A long press enters selection mode, and performLongClick must report the event handled.
        // Delete then appears, the menu hides, and each row shows its checkbox instead of share.
        assertTrue(row(edits, 0).performLongClick());
        idle();
        assertEquals(View.VISIBLE, studio.btnDelete.getVisibility());
        assertEquals(View.INVISIBLE, studio.btnMenu.getVisibility());
        assertEquals(View.VISIBLE, row(edits, 0).findViewById(R.id.item_checkbox).getVisibility());
        assertEquals(View.INVISIBLE, row(edits, 0).findViewById(R.id.item_share).getVisibility());
        // Taps on 0, 1, 2, 2 select rows 0 and 1 and toggle row 2 on and off again, leaving two
        // selected; in selection mode no tap opens the player.
        for (int position : new int[]{0, 1, 2, 2}) {
            row(edits, position).performClick();
            idle();
        }
        assertNull(shadowOf(studio).getNextStartedActivity());
        assertEquals(2, manager.getSelectedList().size());

        // Rows 0 and 1 are f2 and f1 in newest-first order, so those two leave the disk and f0
        // stays.
        studio.btnDelete.performClick();
        assertFalse(f.get(2).exists());
        assertFalse(f.get(1).exists());
        assertTrue(f.get(0).exists());
        // The deleted file is gone from the media store as well as from disk.
        assertFalse(inMediaStore(f.get(2)));
        waitFor("the list without them", () -> shown(edits).equals(paths(f.get(0))), 20);
        // Deleting also clears the manager's selection.
        assertTrue(manager.getSelectedList().isEmpty());

        // The first back only leaves selection mode, bringing menu and share back; the second back
        // finishes the screen.
        studio.findViewById(R.id.scan_sound_back).performClick();
        idle();
        assertEquals(View.VISIBLE, studio.btnMenu.getVisibility());
        assertEquals(View.VISIBLE, row(edits, 0).findViewById(R.id.item_share).getVisibility());
        assertFalse(studio.isFinishing());
        studio.findViewById(R.id.scan_sound_back).performClick();
        assertTrue(studio.isFinishing());
    }

    @Test
    public void searchFindsByPartOfTheNameAndHandsThePickBack() throws Exception {
        List<File> f = files();
        MusicListManager manager = BeanFactory.getBean(MusicListManager.class);
        // The manager is loaded directly, without the studio, and polled until it has music.
        manager.loadLocalMusic(null);
        waitFor("the audio list", manager::hasMusic, 20);

        SoundSearchActivity search = start(SoundSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.search_input);
        ListView results = search.findViewById(R.id.search_result_list_view);
        // A text found in no name gives zero results; "合" is found only in f1's name.
        input.setText("不在");
        assertEquals(0, results.getAdapter().getCount());
        input.setText("合");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(f.get(1).getPath(), ((MusicInfo) results.getAdapter().getItem(0)).getPath());

        // Clicks the first result with the view its adapter builds, at position 0 with id 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertTrue(search.isFinishing());
        // The pick comes back as RESULT_CANCELED yet still carries the chosen MusicInfo under
        // "musicInfo", so the code alone does not show whether something was picked.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        assertEquals(f.get(1).getPath(), ((MusicInfo) shadowOf(search).getResultIntent().getSerializableExtra("musicInfo")).getPath());
    }
}
