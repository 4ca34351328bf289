package com.fm.commons.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The extension with its dot (".mp3"), or "" when the name has none. */
    public static String getSuffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    /** Creates the file (and its folders) if missing; returns its path. */
    public static String createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }

    public static void deleteByPath(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
