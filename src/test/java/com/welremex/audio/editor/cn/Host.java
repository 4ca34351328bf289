package com.welremex.audio.editor.cn;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.PlaybackParams;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host (Robolectric) lacks that a device has, filled once for the tests and the start
 * (StartApp): src/test/resources/robolectric.properties names these shadows for every run; the
 * media store is registered by AppTest and StartApp, the microphone by StartApp (-Dstart.mic).
 */
public class Host {

    /**
     * The device's media store (MediaStore.AUTHORITY): one table of files, each in the audio or
     * video collection by its MIME type (from its name when not given), filled by the media scanner.
     * Queries take the app's selections and columns; a row's uri updates or deletes it; each change
     * notifies the observers of the row's collection and of the files collection.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private static final Uri FILES = MediaStore.Files.getContentUri("external");
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        public MediaStoreProvider() {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, title TEXT, _display_name TEXT,"
                    + " mime_type TEXT, duration INTEGER, _size INTEGER, date_modified INTEGER, datetaken INTEGER)");
        }

        private static Uri collection(String mime) {
            return mime.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : mime.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : FILES;
        }

        /** The rows the uri names (external/file, external/audio/media, external/video/media, each with an id or not) and the selection. */
        private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
            List<String> path = uri.getPathSegments();
            args.add("file".equals(path.get(1)) ? "%" : path.get(1) + "/%");
            String where = "mime_type LIKE ?";
            if (uri.getLastPathSegment().matches("\\d+")) {
                where += " AND _id = ?";
                args.add(uri.getLastPathSegment());
            }
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
            return selection == null ? where : where + " AND (" + selection + ")";
        }

        /** Runs the change on the rows the uri and selection name, then tells their collections' observers. */
        private int change(Uri uri, String selection, String[] selectionArgs, ContentValues values) {
            List<String> args = new ArrayList<>();
            String where = where(uri, selection, selectionArgs, args);
            String[] whereArgs = args.toArray(new String[0]);
            List<String> mimes = new ArrayList<>();
            try (Cursor rows = db.query("files", new String[]{"mime_type"}, where, whereArgs, null, null, null)) {
                while (rows.moveToNext()) mimes.add(rows.getString(0));
            }
            int count = values == null ? db.delete("files", where, whereArgs) : db.update("files", values, where, whereArgs);
            for (String mime : mimes) changed(mime);
            return count;
        }

        private static void changed(String mime) {
            ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
            resolver.notifyChange(collection(mime), null);
            resolver.notifyChange(FILES, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> args = new ArrayList<>();
            return db.query("files", projection, where(uri, selection, selectionArgs, args), args.toArray(new String[0]), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (values.getAsString("mime_type") == null) {
                String mime = URLConnection.guessContentTypeFromName(values.getAsString("_data"));
                values.put("mime_type", mime == null ? "application/octet-stream" : mime);
            }
            long id = db.insert("files", null, values);
            changed(values.getAsString("mime_type"));
            return ContentUris.withAppendedId(collection(values.getAsString("mime_type")), id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return change(uri, selection, selectionArgs, values);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return change(uri, selection, selectionArgs, null);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }
    }

    /**
     * The media scanner: adds the file's row to the media store, or refreshes it, with its title
     * tag (else its name), size, dates and length (ffprobe), then calls back with the row's uri.
     * A file that is not there is skipped (null uri).
     */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                Uri uri = scan(context.getContentResolver(), new File(path));
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        }

        private static Uri scan(ContentResolver resolver, File file) {
            if (!file.isFile()) return null;
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_display_name", file.getName());
            row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            try {
                for (String line : AppTest.run("ffprobe", "-v", "error", "-show_entries", "format=duration:format_tags=title",
                        "-of", "default=nw=1", file.getPath()).split("\n")) {
                    if (line.startsWith("duration=")) row.put("duration", (long) (Double.parseDouble(line.substring(9)) * 1000));
                    if (line.startsWith("TAG:title=")) row.put("title", line.substring(10));
                }
            } catch (Exception | AssertionError notMedia) {
                // no length: not media
            }
            Uri files = MediaStore.Files.getContentUri("external");
            try (Cursor known = resolver.query(files, new String[]{"_id", "mime_type"}, "_data=?", new String[]{file.getPath()}, null)) {
                if (known.moveToFirst()) {
                    resolver.update(ContentUris.withAppendedId(files, known.getLong(0)), row, null, null);
                    return ContentUris.withAppendedId(MediaStoreProvider.collection(known.getString(1)), known.getLong(0));
                }
            }
            return resolver.insert(files, row);
        }
    }

    /**
     * The microphone hears the given sound from the start of each recording, as a person speaking
     * into it, then silence: ffmpeg turns it into 16-bit mono PCM at the rate the recording asks.
     * Set by ShadowAudioRecord.setSourceProvider.
     */
    public static class Microphone implements ShadowAudioRecord.AudioRecordSourceProvider {
        private final File sound;
        private final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> recordings = new WeakHashMap<>();

        public Microphone(File sound) {
            this.sound = sound;
        }

        @Override
        public synchronized ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
            return recordings.computeIfAbsent(record, r -> {
                ShortBuffer heard = decode(r.getSampleRate());
                return new ShadowAudioRecord.AudioRecordSource() {
                    @Override
                    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                        int n = Math.min(size, heard.remaining());
                        heard.get(data, offset, n);
                        Arrays.fill(data, offset + n, offset + size, (short) 0);
                        return size;
                    }
                };
            });
        }

        private ShortBuffer decode(int rate) {
            try {
                Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", sound.getPath(),
                        "-f", "s16le", "-ac", "1", "-ar", String.valueOf(rate), "-").start();
                return ByteBuffer.wrap(ffmpeg.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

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
     * (the host's waits to be told): with success, unless a test tells it another result. On
     * success the file holds sound, as a device's: WAV data, 0.2 s a character (a 220 Hz tone);
     * it is written before the app's posted callback runs.
     */
    @Implements(TextToSpeech.class)
    public static class Speech extends ShadowTextToSpeech {
        private Integer told;

        @Override
        public void simulateSynthesizeToFileResult(int result) {
            told = result;
            super.simulateSynthesizeToFileResult(result);
        }

        @Implementation
        protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) throws IOException {
            if (told == null) simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
            int queued = super.synthesizeToFile(text, params, file, utteranceId);
            if (told == TextToSpeech.SUCCESS) {
                try {
                    AppTest.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=220",
                            "-t", String.valueOf(0.2 * text.length()), "-f", "wav", file.getPath());
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            return queued;
        }
    }
}
