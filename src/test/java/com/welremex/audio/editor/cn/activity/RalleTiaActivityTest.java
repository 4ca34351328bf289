/*
 * Runs the cutter end to end: pick a stored song through the sound list screen, move the two range
 * handles by touch, export, and check the file handed to the player. The library screen is built
 * by hand with a controller so its calling activity can be set before setup. Its result is then
 * fed back to the cutter with receiveResult. drag() sends one down-move-up gesture across the
 * view's vertical middle, starting from handle centres taken from the cutter view's
 * backRoundRects. The exported file is checked by folder, numeric name and length.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.MainActivity;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.adapter.ManagerTabPagerAdapter;
import com.welremex.audio.editor.cn.fragment.AudioSourceFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.ralletia.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class RalleTiaActivityTest extends AppTest {

    /** A 10 s tone saved in Music and handed to the media scanner. */
    private static File music() throws Exception {
        // Saved under the public Music directory and scanned, so the library's all-audio tab can
        // list it.
        return scanned(tone(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "a.mp3"), 10));
    }

    private static void drag(View view, float x, float dx) {
        // The gesture stays on one horizontal line through the view's middle, so only the x offset
        // dx moves the handle.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t and are 10 ms apart; move and up both land at x
        // + dx, so the handle ends where the move left it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** MainActivity -> cutter -> pick in the library (request 9) -> range 3..7 s -> export -> player. */
    @Test
    public void cutsTheChosenRange() throws Exception {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        File source = music();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_audio_editor).performClick();
        RalleTiaActivity cutter = start(RalleTiaActivity.class, nextScreen(main));

        cutter.findViewById(R.id.btn_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(cutter).getNextStartedActivityForResult();
        assertEquals(RalleTiaActivity.ADD_SOUND_CODE, pick.requestCode);
        ActivityController<SoundListActivity> opened = Robolectric.buildActivity(SoundListActivity.class, pick.intent);
        // Set before setup so that, when the library finishes, it has the cutter as its caller.
        shadowOf(opened.get()).setCallingActivity(new ComponentName(cutter, RalleTiaActivity.class));
        SoundListActivity list = opened.setup().get();
        // Pager page 1 is the all-audio fragment; clicking radio_all shows it so its list fills
        // from the scan.
        AudioSourceFragment all = (AudioSourceFragment) ((ManagerTabPagerAdapter) list.viewPager.getAdapter()).getItem(1);
        list.findViewById(R.id.radio_all).performClick();
        // The list loads asynchronously, so the check polls until exactly the one scanned song
        // appears.
        waitFor("the library", () -> all.sourceRecycleView.getChildCount() == 1, 20);
        all.sourceRecycleView.getChildAt(0).findViewById(R.id.item_root).performClick();
        assertTrue(list.isFinishing());
        shadowOf(cutter).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(source.getPath(), cutter.selected.getPath());

        // The start handle, backRoundRects[0], moves right by a quarter of the view width, and the
        // end handle, backRoundRects[2], moves left by a quarter; on the 10 s source the check
        // below expects this to give 3 and 7 s.
        drag(cutter.cutterView, cutter.cutterView.backRoundRects[0].centerX(), cutter.cutterView.getWidth() / 4f);
        drag(cutter.cutterView, cutter.cutterView.backRoundRects[2].centerX(), -cutter.cutterView.getWidth() / 4f);
        // Both ends are truncated to whole seconds by the int casts, so a start of 3.8 s would
        // still read 3; the range is 7 - 3 = 4 s.
        assertEquals("3-7", (int) cutter.soundEditParams.getSoundStartS() + "-" + (int) cutter.soundEditParams.getSoundEnds());
        cutter.findViewById(R.id.btn_export).performClick();
        // Export is waited on until the cutter finishes, and only then is the player intent it
        // started read.
        waitFor("the player", () -> cutter.isFinishing(), 60);
        Intent play = shadowOf(cutter).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        File out = new File(play.getStringExtra("audioPath"));
        assertEquals(new File(AppConstants.editPath), out.getParentFile());
        // The name must be digits followed by .mp3, and the name is also the failure message, so a
        // mismatch shows it.
        assertTrue(out.getName(), out.getName().matches("\\d+\\.mp3"));
        // The output must last the 4 s of the chosen range, within 0.2 s.
        assertEquals(4, duration(out), 0.2);
    }
}
