/*
 * Checks how a TrackViewFrameLayout turns touches into selection and dragging in an AudioEditor.
 * rowOfThree adds tracks of 1 s each starting at 0, 1 and 2 s. At 50 px a second and 18 px in,
 * they span x 18–68, 68–118 and 118–168. Taps must set or clear the selected uuid and give the
 * neighbouring tracks their selection rects. A long press, made with a real sleep between down and
 * move, must set the drag uuid only over a track. touch stamps every event with the current
 * uptime.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.welremex.audio.editor.cn.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A row of three one-second tracks (at 50 px a second, 18 px in): tapping selects, a long press drags. */
@RunWith(RobolectricTestRunner.class)
public class TrackViewFrameLayoutTest extends AppTest {

    @Test
    public void aTapSelectsTheTrackUnderTheFingerAndALongPressDragsIt() throws Exception {
        AudioEditor editor = new AudioEditor(new HAETimeLine());
        WaveTrackView[] tracks = rowOfThree(editor);
        TrackViewFrameLayout row = (TrackViewFrameLayout) tracks[0].getParent();

        // x 93 lies in 68–118, which is tracks[1] ("track1"). Its neighbours take selection rects:
        // tracks[0] its end rect and tracks[2] its start rect.
        tap(row, 93, 10);
        assertEquals("track1", editor.getSelectedUuid().getValue());
        assertEquals(tracks[0].getEndRect(), tracks[0].selectionRect);
        assertEquals(tracks[2].getStartRect(), tracks[2].selectionRect);
        // A tap on the selected track inside one of its selected areas keeps it; outside them it clears it.
        editor.getSelectedAreas().add(new WaveTrackView.SelectedArea(80, 0, 100, 20));
        // 93 falls inside the area 80–100, so the selection stays. 110 is still on track1 but
        // outside that area, so the selection clears.
        tap(row, 93, 10);
        assertEquals("track1", editor.getSelectedUuid().getValue());
        tap(row, 110, 10);
        assertEquals("", editor.getSelectedUuid().getValue());
        assertNull(tracks[0].selectionRect);
        assertNull(tracks[2].selectionRect);

        // 150 lies in 118–168, which is tracks[2]. The 550 ms real sleep lets the press count as
        // long before the move.
        touch(row, MotionEvent.ACTION_DOWN, 150, 10);
        Thread.sleep(550);
        touch(row, MotionEvent.ACTION_MOVE, 152, 10);
        assertEquals("track2", editor.getDragUuid().getValue());
        assertTrue(tracks[2].longPressed);
        // Lifting the finger ends the long press on that track.
        touch(row, MotionEvent.ACTION_UP, 152, 10);
        assertFalse(tracks[2].longPressed);
    }

    @Test
    public void anImageAfterTheTracksIsNoTrack() {
        AudioEditor editor = new AudioEditor(new HAETimeLine());
        WaveTrackView[] tracks = rowOfThree(editor);
        TrackViewFrameLayout row = (TrackViewFrameLayout) tracks[0].getParent();
        row.addView(new ImageView(row.getContext()));

        // 300 is past the last track's end at 168, so nothing is selected even with the ImageView
        // appended after the tracks.
        tap(row, 300, 10);
        assertEquals("", editor.getSelectedUuid().getValue());
        tap(row, 150, 10);
        assertEquals("track2", editor.getSelectedUuid().getValue());
        // Selecting track2 gives its left neighbour, tracks[1], its end rect; the same tap again
        // clears the selection and that rect.
        assertEquals(tracks[1].getEndRect(), tracks[1].selectionRect);
        tap(row, 150, 10);
        assertEquals("", editor.getSelectedUuid().getValue());
        assertNull(tracks[1].selectionRect);
    }

    @Test
    public void aLongPressBesideTheTracksDragsNone() throws Exception {
        AudioEditor editor = new AudioEditor(new HAETimeLine());
        WaveTrackView[] tracks = rowOfThree(editor);
        TrackViewFrameLayout row = (TrackViewFrameLayout) tracks[0].getParent();

        // A long press at 300, beside every track, must set no drag uuid and leave the nearest
        // track not long-pressed.
        touch(row, MotionEvent.ACTION_DOWN, 300, 10);
        Thread.sleep(550);
        touch(row, MotionEvent.ACTION_MOVE, 302, 10);
        assertEquals("", editor.getDragUuid().getValue());
        assertFalse(tracks[2].longPressed);
    }

    private static WaveTrackView[] rowOfThree(AudioEditor editor) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrackViewFrameLayout row = new TrackViewFrameLayout(activity,
            TrackViewFrameLayout.AdapterSource.FROM_MAIN_LINE_ADAPTER, 0, editor, 1);
        new FrameLayout(activity).addView(row);
        WaveTrackView[] tracks = new WaveTrackView[3];
        for (int i = 0; i < 3; i++) {
            tracks[i] = new WaveTrackView(activity, editor);
            tracks[i].setUuid("track" + i);
            // startTime and duration are in milliseconds, so track i covers i to i + 1 s.
            tracks[i].startTime = i * 1000;
            tracks[i].duration = 1000;
            tracks[i].setTrackIndex(i);
            row.addView(tracks[i]);
        }
        return tracks;
    }

    private static void tap(TrackViewFrameLayout row, float x, float y) {
        touch(row, MotionEvent.ACTION_DOWN, x, y);
        touch(row, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(TrackViewFrameLayout row, int action, float x, float y) {
        // Down time and event time are both now, so each event stands alone, and any gap between
        // events comes only from the caller's real sleep.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
