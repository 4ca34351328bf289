// Stand-in for the audio editor SDK's audio asset, for a 16-bit PCM WAV file: its length comes from
// the WAV header, and its volume curve is the peak of every 50 ms of the file.
package com.huawei.hms.audioeditor.sdk.asset;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class HAEAudioAsset extends HAEAsset {

    /** Milliseconds of audio behind one volume object. */
    public static final int VOLUME_STEP_MS = 50;

    public final String path;

    public float speed = 1f;

    public long trimIn;

    public long trimOut;

    /** Length of the whole file in milliseconds, before trimming. */
    public long originLength;

    public final List<Float> footPrintList = new ArrayList<>();

    private int sampleRate;

    private int channels;

    private long dataOffset;

    private long dataLength;

    /**
     * Reads the WAV header of path; the asset starts at startTime on the timeline.
     */
    public HAEAudioAsset(String path, long startTime) throws IOException {
        this.path = path;
        this.startTime = startTime;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] tag = new byte[4];
            file.seek(12);
            while (file.getFilePointer() + 8 <= file.length()) {
                file.readFully(tag);
                long size = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                String name = new String(tag, "US-ASCII");
                if ("fmt ".equals(name)) {
                    byte[] format = new byte[16];
                    file.readFully(format);
                    channels = (format[2] & 0xff) | (format[3] & 0xff) << 8;
                    sampleRate = (format[4] & 0xff) | (format[5] & 0xff) << 8 | (format[6] & 0xff) << 16
                        | (format[7] & 0xff) << 24;
                    file.seek(file.getFilePointer() + size - 16);
                } else if ("data".equals(name)) {
                    dataOffset = file.getFilePointer();
                    dataLength = Math.min(size, file.length() - dataOffset);
                    break;
                } else {
                    file.seek(file.getFilePointer() + size);
                }
            }
        }
        if (sampleRate == 0 || channels == 0 || dataOffset == 0) {
            throw new IOException("not a PCM WAV file: " + path);
        }
        originLength = dataLength * 1000 / ((long) sampleRate * channels * 2);
        duration = originLength;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getOriginLength() {
        return originLength;
    }

    public List<Float> getFootPrintList() {
        return footPrintList;
    }

    /**
     * Adds one volume object (peak of the step, out of 32768) per VOLUME_STEP_MS of the file to
     * volumes, then calls onAudioEnd; onAudioFail when the file cannot be read.
     */
    public void getAudioVolumeObjects(List<HAEAudioVolumeObject> volumes, HAEAudioVolumeCallback callback) {
        int frameBytes = channels * 2;
        int stepBytes = sampleRate * VOLUME_STEP_MS / 1000 * frameBytes;
        byte[] step = new byte[stepBytes];
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(dataOffset);
            for (long read = 0, time = 0; read < dataLength; read += stepBytes, time += VOLUME_STEP_MS) {
                int length = (int) Math.min(stepBytes, dataLength - read);
                file.readFully(step, 0, length);
                int peak = 0;
                for (int i = 0; i + 1 < length; i += 2) {
                    peak = Math.max(peak, Math.abs((short) ((step[i] & 0xff) | (step[i + 1] << 8))));
                }
                volumes.add(new HAEAudioVolumeObject(time, peak, 32768));
            }
        } catch (IOException e) {
            callback.onAudioFail(1, e.getMessage());
            return;
        }
        callback.onAudioEnd();
    }
}
