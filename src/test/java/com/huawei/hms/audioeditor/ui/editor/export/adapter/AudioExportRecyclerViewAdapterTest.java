/*
 * Lays out a horizontal RecyclerView using AudioExportRecyclerViewAdapter with three texts and two
 * images. It checks that two entries are shown and that the second text is paired with the second
 * image.
 */
package com.huawei.hms.audioeditor.ui.editor.export.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.welremex.audio.editor.cn.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The export list: one entry per image, with the text of the same place. */
@RunWith(RobolectricTestRunner.class)
public class AudioExportRecyclerViewAdapterTest extends AppTest {

    @Test
    public void showsEachTextWithItsImage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // There are three texts but two images, and the list shows two entries.
        list.setAdapter(new AudioExportRecyclerViewAdapter(activity, new String[] {"WeChat", "Moments", "QQ"},
            new int[] {R.drawable.ic_audio_sound, R.drawable.ic_audio_sound1}));
        activity.setContentView(list);
        // Measures and lays out at 1000x200 by hand so the list creates its child views without a
        // drawing pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Moments",
            ((TextView) second.findViewById(R.id.status_recycler_view_layout_audio_export_item)).getText().toString());
        assertEquals(R.drawable.ic_audio_sound1, shadowOf(
            second.findViewById(R.id.image_recycler_view_layout_audio_export_item).getBackground()).getCreatedFromResId());
    }
}
