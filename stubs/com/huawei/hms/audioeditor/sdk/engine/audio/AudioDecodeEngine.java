// Stand-in for Huawei's audio editor SDK (not served by any registry): decodes a file to 16-bit stereo
// PCM at 44100 Hz through Debian's /usr/bin/ffmpeg, for BaseFileApiProcess.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AudioDecodeEngine {

    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNELS = 2;

    private final Process process;
    private final InputStream pcm;
    private float speed = 1f;

    public AudioDecodeEngine(String srcPath) throws IOException {
        process = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-v", "error", "-i", srcPath, "-vn",
                "-f", "s16le", "-ar", String.valueOf(SAMPLE_RATE), "-ac", String.valueOf(CHANNELS), "pipe:1")
                .redirectError(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();
        process.getOutputStream().close();
        pcm = process.getInputStream();
    }

    /**
     * Fills buf as far as the stream goes; 0 at its end.
     */
    public int read(byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = pcm.read(buf, total, buf.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * The playback speed the decoded audio is being processed at.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Waits for the decoder; true when it read the whole file.
     */
    public boolean finished() throws InterruptedException {
        return process.waitFor() == 0;
    }

    public void release() {
        process.destroy();
    }
}
