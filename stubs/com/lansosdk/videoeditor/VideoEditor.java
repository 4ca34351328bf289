// Stand-in for the LanSo video editor SDK (not served by any registry): runs Debian's /usr/bin/ffmpeg on the
// given arguments (the vendor's encoder name libfaac is mapped to ffmpeg's aac), reports progress from
// ffmpeg's time= output against the input's duration on the main thread, and returns ffmpeg's exit code
// (0 = success).
package com.lansosdk.videoeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoEditor {

    private static final String TAG = "VideoEditor";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private static boolean logEnabled;
    private static String errorLog = "";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private onVideoEditorProgressListener progressListener;
    private volatile Process process;
    private volatile boolean cancelled;

    public VideoEditor() {
    }

    public static void logEnable(Context context) {
        logEnabled = true;
    }

    /**
     * The last lines ffmpeg wrote on the latest failed run; empty after a success.
     */
    public static String getErrorLog() {
        return errorLog;
    }

    public static boolean fileExist(String path) {
        return SDKFileUtils.fileExist(path);
    }

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Stops the command that is running; it then returns a nonzero code.
     */
    public void cancel() {
        cancelled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    /**
     * Runs ffmpeg with these arguments (without the program name); an existing output is overwritten.
     */
    public int executeVideoEditor(String[] args) {
        List<String> command = new ArrayList<>();
        command.add("/usr/bin/ffmpeg");
        command.add("-nostdin");
        command.add("-hide_banner");
        command.add("-y");
        double limit = 0;
        for (int i = 0; i < args.length; i++) {
            command.add("libfaac".equals(args[i]) ? "aac" : args[i]);
            if ("-t".equals(args[i]) && i + 1 < args.length && args[i + 1].matches("\\d+(\\.\\d+)?")) {
                limit = Double.parseDouble(args[i + 1]);
            }
        }
        if (logEnabled) {
            Log.i(TAG, String.join(" ", command));
        }
        cancelled = false;
        LinkedList<String> tail = new LinkedList<>();
        try {
            process = new ProcessBuilder(command).start();
            if (cancelled) {
                process.destroy();
            }
            process.getOutputStream().close();
            Reader err = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            double total = limit;
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                if (text.isEmpty()) {
                    continue;
                }
                tail.add(text);
                if (tail.size() > 20) {
                    tail.removeFirst();
                }
                Matcher duration = DURATION.matcher(text);
                if (duration.find()) {
                    double seconds = seconds(duration);
                    if (total <= 0 || (limit <= 0 && seconds > total)) {
                        total = seconds;
                    }
                }
                Matcher time = TIME.matcher(text);
                if (time.find() && total > 0) {
                    reportProgress((int) Math.min(100, seconds(time) * 100 / total));
                }
            }
            int code = process.waitFor();
            if (cancelled && code == 0) {
                code = -1;
            }
            errorLog = code == 0 ? "" : String.join("\n", tail);
            if (code == 0) {
                reportProgress(100);
            }
            return code;
        } catch (Exception e) {
            errorLog = String.valueOf(e.getMessage());
            return -1;
        } finally {
            process = null;
        }
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    private void reportProgress(int percent) {
        final onVideoEditorProgressListener listener = progressListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onProgress(this, percent));
        }
    }

    /**
     * Cuts durationS seconds from startS of the source's audio into dstFile (encoder from its extension).
     */
    public int executeAudioCutOut(String srcFile, String dstFile, float startS, float durationS) {
        if (!fileExist(srcFile)) {
            return -101;
        }
        return executeVideoEditor(new String[]{"-ss", String.valueOf(startS), "-t", String.valueOf(durationS),
                "-i", srcFile, "-vn", dstFile});
    }

    /**
     * Runs the commands with the output appended. A "-vcodec name" before the first input names the
     * vendor's decoder, which ffmpeg picks by itself, so it is left out; codeId (the vendor's encoder
     * choice) is not needed either: ffmpeg picks the encoder from the output's extension.
     */
    protected int executeAutoSwitch(List<String> commands, int codeId, String outPath) {
        List<String> args = new ArrayList<>();
        boolean beforeInput = true;
        for (int i = 0; i < commands.size(); i++) {
            String arg = commands.get(i);
            if ("-i".equals(arg)) {
                beforeInput = false;
            }
            if (beforeInput && "-vcodec".equals(arg)) {
                i++;
                continue;
            }
            args.add(arg);
        }
        args.add(outPath);
        return executeVideoEditor(args.toArray(new String[0]));
    }

    /**
     * Encodes raw 16-bit little-endian PCM to AAC.
     */
    protected int executePcmEncodeAac(String pcmPath, int sampleRate, int channels, String outPath) {
        return executeVideoEditor(new String[]{"-f", "s16le", "-ar", String.valueOf(sampleRate), "-ac",
                String.valueOf(channels), "-i", pcmPath, "-c:a", "aac", outPath});
    }

    /**
     * True when every video has the first one's width and height.
     */
    protected boolean checkVideoSizeSame(ArrayList<String> videos) {
        int width = -1;
        int height = -1;
        for (String path : videos) {
            MediaInfo info = new MediaInfo(path);
            if (!info.prepare()) {
                return false;
            }
            if (width == -1) {
                width = info.getWidth();
                height = info.getHeight();
            } else if (width != info.getWidth() || height != info.getHeight()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value rounded up to a multiple of 16.
     */
    protected int make16Multi(int value) {
        return (value + 15) / 16 * 16;
    }
}
