// Stand-in for the LanSo video editor SDK (not served by any registry): the file helpers VideoEditHelper and
// VideoLoader call, on plain java.io.
package com.lansosdk.videoeditor;

import java.io.File;
import java.io.IOException;

public class SDKFileUtils {

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * A new empty file with the given extension in the temporary folder; returns its path.
     */
    public static String createFileInBox(String ext) {
        try {
            return File.createTempFile("lanso", "." + ext).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
