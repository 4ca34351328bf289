/*
 * Checks the lane heads that SoundRecyclerViewAdapter puts into each TrackDataSource row. The
 * first test fixes which rows get a head, what the mute and solo buttons describe, and that their
 * clicks reach the listener as control@laneIndex. The other tests check that a rebound holder acts
 * on its new row, that a head left over after rows are removed does not crash, and that holding a
 * head starts no drag. Each RecyclerView is laid out by hand at 1000 by 600 px, without a window,
 * so that its rows are created.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.core.TrackDataSource;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.welremex.audio.editor.cn.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lane heads of the sound tracks: mute and solo state, and their clicks. */
@RunWith(RobolectricTestRunner.class)
public class SoundRecyclerViewAdapterTest extends AppTest {

    @Test
    public void lanesWithSoundGetAHeadWhoseClicksReachTheLane() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HAETimeLine timeLine = new HAETimeLine();
        // Each lane's index is i, and that is the index the listener later reports, not the row
        // position.
        for (int i = 0; i < 3; i++) {
            timeLine.lanes.add(new HAEAudioLane("lane" + i, i));
        }
        // Lane 2 gets sound and is muted; lane 1 gets sound; lane 0 stays empty.
        HAEAudioLane muted = timeLine.lanes.get(2);
        muted.assets.add(new HAEAsset());
        muted.mute = 1;
        timeLine.lanes.get(1).assets.add(new HAEAsset());
        TrackDataSource rows = new TrackDataSource();
        // Row 0 holds lane 2, row 1 holds the empty lane 0, and row 2 holds lane 1 with type 6.
        rows.items.add(new TrackDataSource.Item(1, muted));
        rows.items.add(new TrackDataSource.Item(1, timeLine.lanes.get(0)));
        rows.items.add(new TrackDataSource.Item(6, timeLine.lanes.get(1)));
        SoundRecyclerViewAdapter adapter = new SoundRecyclerViewAdapter(activity, 1, rows, new AudioEditor(timeLine));
        List<String> clicks = new ArrayList<>();
        // Each click is recorded as control@laneIndex: the mute button gives 0 and the solo button
        // gives 1.
        adapter.setLaneListener((control, laneIndex) -> clicks.add(control + "@" + laneIndex));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measure and layout create and bind the three rows, so getChildAt can reach them.
        layOut(list);

        // Only the lane with sound in a row of type 1 has a head; an empty lane or a row of type 6 has none.
        View head = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(0, ((ViewGroup) list.getChildAt(1)).getChildCount());
        assertEquals(0, ((ViewGroup) list.getChildAt(2)).getChildCount());
        assertEquals("轨道1 静音关", head.findViewById(R.id.audio_sound_mute).getContentDescription());
        assertEquals("轨道1 独奏开", head.findViewById(R.id.audio_sound_solo).getContentDescription());
        head.findViewById(R.id.audio_sound_mute).performClick();
        head.findViewById(R.id.audio_sound_solo).performClick();
        // Both clicks name lane 2, the lane held by row 0, even though that row is at position 0.
        assertEquals(List.of("0@2", "1@2"), clicks);

        // With mute set to 3 and row 0 rebound, both descriptions must flip, and the row must
        // still hold one head rather than gain a second.
        muted.mute = 3;
        adapter.notifyItemChanged(0);
        layOut(list);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals(1, row.getChildCount());
        assertEquals("轨道1 静音开", row.getChildAt(0).findViewById(R.id.audio_sound_mute).getContentDescription());
        assertEquals("轨道1 独奏关", row.getChildAt(0).findViewById(R.id.audio_sound_solo).getContentDescription());
    }

    @Test
    public void aHeadBoundAgainForAnotherRowActsOnThatRow() {
        List<String> clicks = new ArrayList<>();
        RecyclerView list = threeLanesWithSound(clicks);
        // A single holder is bound to row 0 and then to row 2. Row i holds lane i, so clicks that
        // still named lane 0 would show as 0@0.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 2);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 2);
        View head = ((ViewGroup) holder.itemView).getChildAt(0);
        head.findViewById(R.id.audio_sound_mute).performClick();
        head.findViewById(R.id.audio_sound_solo).performClick();
        assertEquals(List.of("0@2", "1@2"), clicks);
    }

    @Test
    public void aHeadLeftAfterLanesAreRemovedDoesNotCrash() {
        List<String> clicks = new ArrayList<>();
        RecyclerView list = threeLanesWithSound(clicks);
        SoundRecyclerViewAdapter adapter = (SoundRecyclerViewAdapter) list.getAdapter();
        // Removing the first two rows from the data source leaves the lane-2 row at position 0.
        // The click must neither throw nor reach the listener.
        adapter.dataSource.getItems().subList(0, 2).clear();
        adapter.notifyItemRangeRemoved(0, 2);
        layOut(list);
        View head = ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        head.findViewById(R.id.audio_sound_mute).performClick();
        assertEquals(List.of(), clicks);
    }

    @Test
    public void holdingALaneHeadDragsNothing() throws Exception {
        RecyclerView list = threeLanesWithSound(new ArrayList<>());
        TrackViewFrameLayout row = (TrackViewFrameLayout) list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A touch-down inside the first row's head, then a real wait of 550 ms before a one-pixel
        // move stamped 550 ms after the down, makes a long press that must leave the drag uuid
        // empty.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 30, 20, 0));
        Thread.sleep(550);
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 550, MotionEvent.ACTION_MOVE, 31, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 31, 20, 0));
        assertEquals("", ((SoundRecyclerViewAdapter) list.getAdapter()).audioEditor.getDragUuid().getValue());
    }

    /** Three lanes with sound, a row with a head each (row i holds lane i); clicks on the heads go to clicks. */
    private static RecyclerView threeLanesWithSound(List<String> clicks) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HAETimeLine timeLine = new HAETimeLine();
        TrackDataSource rows = new TrackDataSource();
        for (int i = 0; i < 3; i++) {
            timeLine.lanes.add(new HAEAudioLane("lane" + i, i));
            timeLine.lanes.get(i).assets.add(new HAEAsset());
            rows.items.add(new TrackDataSource.Item(1, timeLine.lanes.get(i)));
        }
        SoundRecyclerViewAdapter adapter = new SoundRecyclerViewAdapter(activity, 1, rows, new AudioEditor(timeLine));
        adapter.setLaneListener((control, laneIndex) -> clicks.add(control + "@" + laneIndex));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layOut(list);
        return list;
    }

    /**
     * Exact measure specs give a 1000 by 600 px list, tall enough for all three rows.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 600);
    }
}
