package com.fm.commons.logic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The app's own files in the device's media store: record an edited file with its tags, rename
 * one, delete files from disk together with their media store rows.
 */
public class MediaOperation {

    /**
     * The request code of the last delete; onActivityResult answers results for it alone.
     */
    public static int deleteRequestCode = -1;

    /**
     * Hands the new file to the media scanner, which adds its row to the media store with the
     * tags it reads from the file (title, artist, album, duration: the tags AudioTagHelper found).
     * The store itself takes no file paths from apps, so the scanner is the way in.
     */
    public static void updateAudio(Context context, String path, Map<String, String> tags) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Points the row of oldPath at newName, a file name in the same folder.
     */
    public static void updateFileName(Context context, String oldPath, String newName, String authority) {
        File newFile = new File(new File(oldPath).getParentFile(), newName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
        context.getContentResolver().update(MediaStore.Files.getContentUri("external"), values,
                MediaStore.MediaColumns.DATA + "=?", new String[]{oldPath});
    }

    /**
     * Deletes the files and their media store rows.
     */
    public static void deleteMediaFile(Activity activity, List<String> paths, int requestCode) {
        deleteRequestCode = requestCode;
        ContentResolver resolver = activity.getContentResolver();
        Uri files = MediaStore.Files.getContentUri("external");
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            // Rows are deleted by their own uri: a delete that matches no row is refused.
            Cursor cursor = resolver.query(files, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            while (cursor != null && cursor.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(files, cursor.getLong(0)), null, null);
            }
            if (cursor != null) {
                cursor.close();
            }
            new File(path).delete();
        }
    }

    public static void deleteOwnerMediaFile(Activity activity, String path, int requestCode) {
        deleteMediaFile(activity, Collections.singletonList(path), requestCode);
    }

    /**
     * Hands the outcome of the delete request (true when granted) to callback.
     */
    public static void onActivityResult(int requestCode, int resultCode, Action1<Boolean> callback) {
        if (requestCode != deleteRequestCode) {
            return;
        }
        deleteRequestCode = -1;
        callback.call(resultCode == Activity.RESULT_OK);
    }
}
