package com.welremex.audio.editor.cn;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host (Robolectric) lacks that a device has, filled once for the tests and the start
 * (StartApp): src/test/resources/robolectric.properties names these shadows for every run.
 */
public class Host {

    /** The Visualizer's static natives (capture size range, rate): a device's usual values. */
    @Implements(Visualizer.class)
    public static class VisualizerNatives extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    /**
     * The MediaPlayer as a device's: a file's media info is its real length (ffprobe), and the
     * playback params are kept. A file ffprobe can't read keeps what a test gave it, if anything.
     */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected void setDataSource(String path) throws IOException {
            if (new File(path).isFile()) {
                try {
                    int ms = (int) (AppTest.duration(new File(path)) * 1000);
                    addMediaInfo(DataSource.toDataSource(path), new MediaInfo(ms, 0));
                } catch (Exception | AssertionError notMedia) {
                    // left to the test's media info
                }
            }
            super.setDataSource(path);
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * The text-to-speech engine finishes what it is asked to write to a file, as a device's does
     * (the host's waits to be told): with success, unless a test tells it another result.
     */
    @Implements(TextToSpeech.class)
    public static class Speech extends ShadowTextToSpeech {
        private boolean told;

        @Override
        public void simulateSynthesizeToFileResult(int result) {
            told = true;
            super.simulateSynthesizeToFileResult(result);
        }

        @Implementation
        protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) throws IOException {
            if (!told) simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
            return super.synthesizeToFile(text, params, file, utteranceId);
        }
    }
}
