/*
 * Starts each command line in its own thread as an ffmpeg process. It reads the process's stderr
 * one character at a time and cuts it into lines at carriage returns and newlines. Duration lines
 * set the total, time= lines turn into percentages, and the last ten lines are kept for an error
 * message. Running sessions sit in a shared list, so cancelAllSessions() can destroy their
 * processes. A session leaves the list before its single outcome callback is posted.
 */
package app.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.welremex.audio.editor.cn.editor.MobileFFmpegExecuteListener;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs FfmpegCommands' command lines with /usr/bin/ffmpeg in a background thread. Progress is
 * ffmpeg's time= against the longest input's duration; it and the outcome (success, failure with
 * ffmpeg's last lines, cancel) reach the listener on the main thread.
 */
public class FfmpegRunner {

    /**
     * Hours, minutes and seconds with an optional fraction; "Duration: 00:01:30.50" reads as 90.5
     * seconds.
     */
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The copy-on-write list lets cancelAllSessions iterate while worker threads remove their
     * finished sessions.
     */
    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    /**
     * The process is set and read under the session's lock. The flag is volatile, so the worker
     * sees a cancel without taking the lock.
     */
    private static class Session {
        Process process;
        volatile boolean cancelled;
    }

    public void executeCommand(String command, MobileFFmpegExecuteListener listener) {
        Session session = new Session();
        sessions.add(session);
        new Thread(() -> run(session, command, listener), "ffmpeg").start();
    }

    /**
     * Stops every running command; each reports onCancel.
     */
    public void cancelAllSessions() {
        for (Session session : sessions) {
            session.cancelled = true;
            // Locking with run's assignment closes the gap between start and store: either this
            // sees the process, or run sees the flag and destroys it.
            synchronized (session) {
                if (session.process != null) {
                    session.process.destroy();
                }
            }
        }
    }

    private void run(Session session, String command, MobileFFmpegExecuteListener listener) {
        List<String> args = new ArrayList<>();
        args.add("/usr/bin/ffmpeg");
        args.add("-nostdin");
        args.add("-hide_banner");
        args.addAll(parseArguments(command));
        LinkedList<String> tail = new LinkedList<>();
        int code;
        try {
            Process process = new ProcessBuilder(args).start();
            synchronized (session) {
                session.process = process;
                if (session.cancelled) {
                    process.destroy();
                }
            }
            // Closing stdin, together with -nostdin, keeps ffmpeg from waiting on input.
            process.getOutputStream().close();
            Reader err = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            double total = 0;
            int c;
            // Splitting at '\r' as well as '\n' matters because ffmpeg rewrites its progress line
            // with carriage returns, so every update is parsed.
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
                if (tail.size() > 10) {
                    tail.removeFirst();
                }
                Matcher duration = DURATION.matcher(text);
                if (duration.find()) {
                    // Taking the maximum across all Duration lines makes the longest input the
                    // total for mixes and joins.
                    total = Math.max(total, seconds(duration));
                }
                Matcher time = TIME.matcher(text);
                if (time.find() && total > 0) {
                    // With 45 s done of a 90 s total this gives 50. The cap at 99 leaves 100 to be
                    // sent only on success.
                    int pct = (int) Math.min(99, seconds(time) * 100 / total);
                    mainHandler.post(() -> listener.onProgress(pct));
                }
            }
            code = process.waitFor();
        } catch (Exception e) {
            // A start or read failure becomes the last line of the failure message, reported with
            // code -1.
            tail.add(String.valueOf(e.getMessage()));
            code = -1;
        }
        sessions.remove(session);
        String message = String.join("\n", tail);
        // Cancel comes first because a destroyed process exits with a non-zero code, which would
        // otherwise read as a failure.
        if (session.cancelled) {
            mainHandler.post(listener::onCancel);
        } else if (code == 0) {
            mainHandler.post(() -> {
                listener.onProgress(100);
                listener.onSuccess();
            });
        } else {
            mainHandler.post(() -> listener.onFailed(message));
        }
    }

    private static double seconds(Matcher m) {
        // "01:02:03.5" gives 3600 + 120 + 3.5 = 3723.5 seconds.
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    /**
     * Splits a command line at spaces; text in single or double quotes stays one argument.
     */
    static List<String> parseArguments(String command) {
        // Example: -i "my file.mp3" out.mp3 gives [-i, my file.mp3, out.mp3]. Runs of spaces
        // collapse, a quote of the other kind inside quotes stays literal, and "" yields an empty
        // argument.
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char ch : command.toCharArray()) {
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                } else {
                    current.append(ch);
                }
            } else if (ch == '"' || ch == '\'') {
                quote = ch;
                inArg = true;
            } else if (ch == ' ') {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(ch);
                inArg = true;
            }
        }
        if (inArg) {
            args.add(current.toString());
        }
        return args;
    }
}
