// Stand-in for the audio editor UI kit's audio file helpers.
package com.huawei.hms.audioeditor.ui.common.utils;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioFileUtil {

    public static void saveAudioData(byte[] data, String path, boolean append) {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data);
        } catch (IOException e) {
            SmartLog.e("AudioFileUtil", "saveAudioData failed: " + e.getMessage());
        }
    }

    public static void deleteAudioFile(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            SmartLog.e("AudioFileUtil", "delete failed: " + path);
        }
    }
}
