// Stand-in for Huawei's audio editor SDK (not served by any registry): the file effect pipeline. In a
// worker thread the source is decoded to 16-bit stereo PCM at 44100 Hz (AudioDecodeEngine), each block goes
// through the subclass's changeSound, and the result is encoded by Debian's /usr/bin/ffmpeg, through the
// subclass's ffmpeg filter when it names one, into outDir/outName with the source's extension. Progress,
// success with the output path, failure with ffmpeg's exit code (-1 when it could not run or the effect
// was already working) and cancel reach the ChangeSoundCallback from that thread.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.content.Context;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFileApiProcess {

    private static final String TAG = "BaseFileApiProcess";
    /**
     * Four seconds of PCM per block.
     */
    private static final int BLOCK_SIZE = AudioDecodeEngine.SAMPLE_RATE * AudioDecodeEngine.CHANNELS * 2 * 4;

    protected int apiType;
    protected String functionModule;
    protected EventAudioAbilityInfo haEventInfo;
    protected AudioDecodeEngine mAudioDecodeEngine;

    private volatile boolean working;
    private volatile boolean cancelled;
    private volatile Process encoder;

    /**
     * Processes one block of PCM (its length is actualRead) and returns the PCM to encode.
     */
    public abstract byte[] changeSound(byte[] data, int actualRead);

    /**
     * The ffmpeg audio filter the encoder applies, or null for none.
     */
    protected String getEncodeFilter() {
        return null;
    }

    public void processFile(Context context, String srcPath, String outDir, String outName,
                            ChangeSoundCallback callback) {
        if (working) {
            callback.onFail(-1);
            return;
        }
        working = true;
        cancelled = false;
        new Thread(() -> run(srcPath, outDir, outName, callback), "HAE-" + functionModule).start();
    }

    private void run(String srcPath, String outDir, String outName, ChangeSoundCallback callback) {
        String name = new File(srcPath).getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp3";
        File target = new File(outDir, outName + extension);
        int code = -1;
        try {
            long total = (long) (probeDuration(srcPath) * AudioDecodeEngine.SAMPLE_RATE) * AudioDecodeEngine.CHANNELS * 2;
            mAudioDecodeEngine = new AudioDecodeEngine(srcPath);
            List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-v", "error", "-y",
                    "-f", "s16le", "-ar", String.valueOf(AudioDecodeEngine.SAMPLE_RATE),
                    "-ac", String.valueOf(AudioDecodeEngine.CHANNELS), "-i", "pipe:0"));
            if (getEncodeFilter() != null) {
                command.add("-af");
                command.add(getEncodeFilter());
            }
            command.add(target.getAbsolutePath());
            encoder = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();
            OutputStream out = encoder.getOutputStream();
            byte[] block = new byte[BLOCK_SIZE];
            long done = 0;
            int n;
            while (!cancelled && (n = mAudioDecodeEngine.read(block)) > 0) {
                byte[] result = changeSound(Arrays.copyOf(block, n), n);
                if (result != null) {
                    out.write(result);
                }
                done += n;
                if (total > 0) {
                    callback.onProgress((int) Math.min(99, done * 100 / total));
                }
            }
            out.close();
            code = encoder.waitFor();
            if (code == 0 && !cancelled && !mAudioDecodeEngine.finished()) {
                code = -1;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, functionModule + " failed: " + e.getMessage());
        } finally {
            encoder = null;
            release();
            working = false;
        }
        if (cancelled) {
            target.delete();
            callback.onCancel();
        } else if (code == 0) {
            callback.onProgress(100);
            callback.onSuccess(target.getAbsolutePath());
        } else {
            target.delete();
            callback.onFail(code);
        }
    }

    private static double probeDuration(String srcPath) throws Exception {
        Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", srcPath).start();
        InputStream in = probe.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) > 0) {
            text.write(buf, 0, n);
        }
        probe.waitFor();
        String value = text.toString("UTF-8").trim();
        return value.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(value) : 0;
    }

    public boolean checkIsWorking() {
        return working;
    }

    public float getSpeed() {
        return 1f;
    }

    /**
     * Stops the running effect; the callback gets onCancel.
     */
    public void cancel() {
        cancelled = true;
        Process running = encoder;
        if (running != null) {
            running.destroy();
        }
    }

    public void release() {
        if (mAudioDecodeEngine != null) {
            mAudioDecodeEngine.release();
            mAudioDecodeEngine = null;
        }
    }
}
