/*
 * Drives the text-to-speech screen through typing, the voice button and the save button. Typing
 * updates the count label, the voice button speaks and then stops, and a save synthesizes to a
 * file and opens the player. screen() agrees to privacy, grants storage and runs
 * StorageInitializer before the screen starts. Engine calls are read back from the
 * ShadowTextToSpeech that wraps the screen's ttsManager engine. Each test ends by checking the
 * FreeUseQuota total for "word".
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;
import app.ralletia.storage.FreeUseQuota;
import app.ralletia.storage.StorageInitializer;

/**
 * Text to speech on the host's engine (Robolectric's TextToSpeech): it records what it is asked to
 * speak, writes the text itself into the named file and reports success (Host.Speech) or the result
 * it is told to.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToAudioActivityTest extends AppTest {

    /** The app's folders exist as after any start with storage granted. */
    private static TextToAudioActivity screen() {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        StorageInitializer.init();
        return start(TextToAudioActivity.class, new Intent());
    }

    private static void tap(TextToAudioActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speaksThenSavesAndOpensThePlayer() throws Exception {
        TextToAudioActivity screen = screen();
        ShadowTextToSpeech engine = shadowOf(screen.ttsManager.textToSpeech);
        screen.editInput.setText("你好 世界");
        // The counter shows characters typed over 500: "你好 世界" is five characters counting the
        // space, so 5/500.
        assertEquals("5/500", screen.tvInputAlert.getText().toString());

        // The voice button toggles: the first tap speaks the text and shows the wave view, the
        // second stops the engine.
        tap(screen, R.id.btn_voice);
        assertEquals("你好 世界", engine.getLastSpokenText());
        assertEquals(View.VISIBLE, screen.voiceWaveView.getVisibility());
        tap(screen, R.id.btn_voice);
        assertTrue(engine.isStopped());
        assertEquals(View.VISIBLE, screen.btnVoiceClose.getVisibility());

        tap(screen, R.id.btn_save);
        // The screen finishes once saving is done; only then are the synthesized file and the
        // player intent checked.
        waitFor("the player", screen::isFinishing, 10);
        File out = engine.getLastSynthesizeToFile();
        assertEquals("你好 世界", engine.getLastSynthesizeToFileText());
        assertEquals(new File(AppConstants.editPath), out.getParentFile());
        // The file must sit in the edit folder, be named tts_ plus digits with .mp3, and exist.
        assertTrue(out.getName(), out.getName().matches("tts_\\d+\\.mp3") && out.exists());
        assertEquals(1.0, duration(out), 0.05); // sound, 0.2 s a character
        // The saved file is registered with the media store as well.
        assertTrue(inMediaStore(out));
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(out.getPath(), play.getStringExtra("audioPath"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, BeanFactory.getBean(FreeUseQuota.class).getTotalUsage("word"));
    }

    /** Over 500 characters never reach the engine; an empty text does, and the engine's error is shown. */
    @Test
    public void refusals() throws Exception {
        TextToAudioActivity screen = screen();
        ShadowTextToSpeech engine = shadowOf(screen.ttsManager.textToSpeech);
        // A 501-character array of '\0' with each one replaced gives 501 copies of one character,
        // one over the limit.
        screen.editInput.setText(new String(new char[501]).replace('\0', '字'));
        assertEquals("501/500", screen.tvInputAlert.getText().toString());
        tap(screen, R.id.btn_save);
        assertEquals("请输入少于500字的文章", ShadowToast.getTextOfLatestToast());
        assertNull(engine.getLastSynthesizeToFileText());

        screen.editInput.setText("");
        // The shadow engine is told to report ERROR for the next synthesis, so the empty text
        // reaches it and fails.
        engine.simulateSynthesizeToFileResult(TextToSpeech.ERROR);
        tap(screen, R.id.btn_save);
        waitFor("the notice", () -> "保存失败,异常".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("", engine.getLastSynthesizeToFileText());
        // After a failed save the screen stays open.
        assertFalse(screen.isFinishing());
        assertEquals(3, BeanFactory.getBean(FreeUseQuota.class).getTotalUsage("word"));
    }
}
