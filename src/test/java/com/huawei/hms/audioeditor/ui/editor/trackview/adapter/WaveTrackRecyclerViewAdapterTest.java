/*
 * Checks that WaveTrackRecyclerViewAdapter lays its asset waveforms out in one row. A real
 * two-second WAV, made by ffmpeg, is drawn into a canvas that records the waveform's vertical
 * bars. The asset list is then reordered, shortened and given a null entry, and the test checks
 * that the row's WaveMasterTrackView children follow the list by uuid and that an existing view is
 * reused. ffmpeg must be on the path, since run fails the test on a non-zero exit.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveMasterTrackView;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.welremex.audio.editor.cn.AppTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wave track row: one waveform per audio asset, kept in step with the assets by their uuid. */
@RunWith(RobolectricTestRunner.class)
public class WaveTrackRecyclerViewAdapterTest extends AppTest {

    @Test
    public void drawsTheWaveOfEachAssetAndFollowsTheAssets() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two seconds: a tone, then silence.
        File wav = new File(activity.getCacheDir(), "wave.wav");
        // apad pads the one-second 440 Hz sine with silence up to a whole duration of 2 s.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
            "-af", "apad=whole_dur=2", wav.getPath());
        // Both assets read the same file, but they must have different uuids for the later order
        // checks to hold.
        HAEAudioAsset first = new HAEAudioAsset(wav.getPath(), 0);
        HAEAudioAsset second = new HAEAudioAsset(wav.getPath(), 0);
        WaveTrackRecyclerViewAdapter adapter = new WaveTrackRecyclerViewAdapter(activity, new AudioEditor(new HAETimeLine()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        adapter.setAssets(List.of(first));
        TrackViewFrameLayout row = layOut(list);
        WaveMasterTrackView track = (WaveMasterTrackView) row.getChildAt(0);
        assertEquals(first.getUuid(), track.getUuid());
        // The volume curve appears only after work off the main thread; waitFor idles the main
        // looper and sleeps in 100 ms steps for up to 10 s.
        waitFor("the volume curve", () -> track.volumeObjects != null, 10);
        // Bars every 50 ms: up and down from the middle while the tone sounds, none in the silence.
        List<float[]> bars = new ArrayList<>();
        // Only vertical lines (startX == stopX) are kept, each as its x and its signed length
        // stopY - startY.
        track.draw(new Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                if (startX == stopX) {
                    bars.add(new float[] {startX, stopY - startY});
                }
            }
        });
        // Two seconds with a bar every 50 ms gives 2000 / 50 = 40 bars. Bars 0 to 19 cover the
        // tone and must be longer than 10 px, and bars 20 to 39 must be zero.
        assertEquals(40, bars.size());
        for (int i = 0; i < bars.size(); i++) {
            assertTrue(i + ": " + bars.get(i)[1], i < 20 ? bars.get(i)[1] > 10 : bars.get(i)[1] == 0);
        }
        assertTrue(bars.get(0)[0] < bars.get(39)[0]);

        // Putting second before first must add one view at index 0 and keep the earlier view, the
        // same object, at index 1.
        adapter.setAssets(List.of(second, first));
        layOut(list);
        assertEquals(2, row.getChildCount());
        assertEquals(second.getUuid(), ((WaveMasterTrackView) row.getChildAt(0)).getUuid());
        assertSame(track, row.getChildAt(1));

        adapter.setAssets(List.of(second));
        layOut(list);
        assertEquals(1, row.getChildCount());
        assertEquals(second.getUuid(), ((WaveMasterTrackView) row.getChildAt(0)).getUuid());

        // A null entry takes no place among the tracks.
        adapter.setAssets(Arrays.asList(null, second, first));
        layOut(list);
        assertEquals(2, row.getChildCount());
        assertEquals(second.getUuid(), ((WaveMasterTrackView) row.getChildAt(0)).getUuid());
        assertEquals(first.getUuid(), ((WaveMasterTrackView) row.getChildAt(1)).getUuid());
    }

    /**
     * The fixed 1000 by 200 px layout keeps x positions the same from one check to the next; the
     * first child is the row holding the tracks.
     */
    private static TrackViewFrameLayout layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return (TrackViewFrameLayout) list.getChildAt(0);
    }
}
