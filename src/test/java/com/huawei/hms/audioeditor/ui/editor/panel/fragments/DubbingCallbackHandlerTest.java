package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.welremex.audio.editor.cn.AppTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the dubbing SDK reports, from its own thread, reaching the text-to-speech panel. */
@RunWith(RobolectricTestRunner.class)
public class DubbingCallbackHandlerTest extends AppTest {

    @Test
    public void aSpeakerUpdateKeepsIdsAndNamesApart() {
        AudioTextToSpeechPanelFragment panel = panel();
        new DubbingCallbackHandler(panel).onSpeakerUpdate(List.of(), List.of("1", "2"), List.of("中文", "English"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1", "2"), panel.speakerIds);
        assertEquals(List.of("中文", "English"), panel.speakerNames);
    }

    private static AudioTextToSpeechPanelFragment panel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioTextToSpeechPanelFragment panel = new AudioTextToSpeechPanelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }
}
