/*
 * Wraps one Android TextToSpeech engine built on the ContextHolder context; init must run before
 * any other method. The engine is ready only once its asynchronous callback sets initialized, and
 * the fixed utterance ids let a progress listener tell speaking from saving.
 */
package app.voice.audio.editor.core.manager;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.fm.commons.http.ContextHolder;

import java.io.File;

/**
 * The device's text-to-speech engine: speaks a text (utterance id "speak") or writes it to a file
 * (utterance id "save").
 */
public class TtsManager {

    public TextToSpeech textToSpeech;
    public boolean initialized;

    public void init() {
        textToSpeech = new TextToSpeech(ContextHolder.get(),
                status -> initialized = status == TextToSpeech.SUCCESS);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setProgressListener(UtteranceProgressListener listener) {
        textToSpeech.setOnUtteranceProgressListener(listener);
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops whatever is still queued or speaking before this text starts.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
    }

    public void stop() {
        textToSpeech.stop();
    }

    public void shutdown() {
        textToSpeech.shutdown();
        initialized = false;
    }

    public void synthesizeToFile(String text, String path) {
        textToSpeech.synthesizeToFile(text, null, new File(path), "save");
    }
}
