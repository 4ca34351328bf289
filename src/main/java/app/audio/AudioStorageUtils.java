/*
 * Builds the directory path used for audio wave data and deletes a file or directory tree given by
 * path.
 */
package app.audio;

import android.os.Environment;

import java.io.File;

//缓存工具
public class AudioStorageUtils {

    public final static String WAVE_DIR_NAME = "audioWave";
    public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getPath();
    public static final String DATA_ROOT = Environment.getDataDirectory().getPath();
    /**
     * The state is read once when the class loads, so a later mount or unmount doesn't change
     * which root getWaveDir picks.
     */
    public static final String STORAGE_STATE = Environment.getExternalStorageState();

    public AudioStorageUtils() {
    }

    public static String getWaveDir() {
        StringBuilder dir = new StringBuilder();
        if (STORAGE_STATE.equals(Environment.MEDIA_MOUNTED)) {
            dir.append(EXTERNAL_ROOT);
        } else {
            dir.append(DATA_ROOT);
        }

        dir.append(File.separator);
        dir.append(WAVE_DIR_NAME);
        dir.append(File.separator);
        // The path always ends with a separator, so a root of "/sdcard" gives "/sdcard/audioWave/"
        // and callers can append a file name directly.
        return dir.toString();
    }

    public static void deleteRecursively(String root) {
        File file = new File(root);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                // Children are removed depth-first before the directory itself because File.delete
                // fails on a non-empty directory; a path that doesn't exist does nothing.
                String[] sourceFileList = file.list();
                for (String item : sourceFileList) {
                    String currPath = root + File.separator + item;
                    deleteRecursively(currPath);
                }
                file.delete();
            }
        }
    }
}
