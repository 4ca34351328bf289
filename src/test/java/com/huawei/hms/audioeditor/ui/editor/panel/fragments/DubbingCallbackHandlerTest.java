/*
 * Checks that DubbingCallbackHandler carries what the dubbing SDK reports into an
 * AudioTextToSpeechPanelFragment attached to a Robolectric activity. Speaker lists land in the
 * panel's id and name fields. A finished-speech event raised on a separate thread must throw
 * nothing there and, once the main looper runs, must add the task's wav name to the panel's
 * adapter. Each test gets a fresh panel from panel() and idles the main looper before asserting,
 * so that work posted there has been applied.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.audioeditor.ui.support.DensityUtil;
import com.welremex.audio.editor.cn.AppTest;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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
        // The first list is empty, and the second and third must reach speakerIds and speakerNames
        // unchanged and in order.
        new DubbingCallbackHandler(panel).onSpeakerUpdate(List.of(), List.of("1", "2"), List.of("中文", "English"));
        // The update is only visible after the main looper runs what the handler posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1", "2"), panel.speakerIds);
        assertEquals(List.of("中文", "English"), panel.speakerNames);
    }

    @Test
    public void finishedSpeechJoinsTheListOnTheMainThread() throws Exception {
        AudioTextToSpeechPanelFragment panel = panel();
        panel.auditionPending = true;
        // The try-with-resources closes the 3200-byte PCM file for the task id "task" before the
        // event names it; getContext is non-null only because panel() attached the fragment.
        try (FileOutputStream pcm = new FileOutputStream(DensityUtil.getAudioFilePath("task", ".pcm", panel.getContext()))) {
            pcm.write(new byte[3200]);
        }
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // The event is sent from a plain thread, not the main one, as the SDK does.
        Thread sdk = new Thread(() -> new DubbingCallbackHandler(panel).onEvent("task", 7, new Bundle()));
        // An exception on this thread would not fail the test by itself, so it is kept and checked
        // after join.
        sdk.setUncaughtExceptionHandler((thread, e) -> thrown.set(e));
        sdk.start();
        sdk.join();
        assertNull(thrown.get());
        // The adapter's names only change once the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("task.wav"), panel.ttsAdapter.names);
    }

    private static AudioTextToSpeechPanelFragment panel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioTextToSpeechPanelFragment panel = new AudioTextToSpeechPanelFragment();
        // commitNow attaches the fragment at once, so its context and views exist when the test
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }
}
