// Stand-in for the microphone recorder of the RecordWave library: records 16-bit mono PCM at
// 44.1 kHz from android.media.AudioRecord into the File it was given. A ".wav" file is written
// directly; for any other extension the WAV is recorded next to it and handed to the host's
// ffmpeg on stop, which writes the format the extension names. The peak of each buffer read is
// appended to the wave-data list (see com.shuyu.waveview.AudioWaveView). When the microphone
// cannot be opened or read, message ERROR_TYPE (22) goes to the Handler.
package com.record.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class AudioRecorder {
    public static final int ERROR_TYPE = 22;

    private static final String TAG = "AudioRecorder";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int WAV_HEADER_SIZE = 44;

    private final File file;
    private Handler handler;
    private ArrayList<Short> waveData;
    private int waveMaxSize;
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;

    public AudioRecorder(File file) {
        this.file = file;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param waveData list the peaks are appended to; it is locked while written
     * @param maxSize  the oldest peaks are dropped beyond this many
     */
    public void setWaveData(ArrayList<Short> waveData, int maxSize) {
        this.waveData = waveData;
        this.waveMaxSize = maxSize;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return paused;
    }

    /** While paused the microphone is still read, but nothing is written. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (bufferSize <= 0) {
            sendError();
            return;
        }
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            sendError();
            return;
        }
        boolean wav = file.getName().toLowerCase().endsWith(".wav");
        File wavFile = wav ? file : new File(file.getPath() + ".rec.wav");
        RandomAccessFile out;
        try {
            out = new RandomAccessFile(wavFile, "rw");
            out.setLength(0);
            out.write(new byte[WAV_HEADER_SIZE]);
        } catch (IOException e) {
            audioRecord.release();
            throw e;
        }
        paused = false;
        recording = true;
        thread = new Thread(() -> record(audioRecord, bufferSize / 2, out, wavFile), TAG);
        thread.start();
    }

    /** Ends the recording; returns once the file is complete. */
    public void stop() {
        recording = false;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
    }

    private void record(AudioRecord audioRecord, int bufferShorts, RandomAccessFile out, File wavFile) {
        boolean micError = false;
        long dataBytes = 0;
        try {
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                micError = true;
            }
            short[] buffer = new short[bufferShorts];
            byte[] bytes = new byte[bufferShorts * 2];
            long startNanos = System.nanoTime();
            long samplesRead = 0;
            while (recording && !micError) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    micError = true;
                    break;
                }
                // A microphone delivers in real time; keep to that pace (on the wall clock) if the
                // source answers faster.
                samplesRead += read;
                long aheadMillis = samplesRead * 1000 / SAMPLE_RATE - (System.nanoTime() - startNanos) / 1000000;
                if (aheadMillis > 0) {
                    Thread.sleep(aheadMillis);
                }
                if (paused || read == 0) {
                    continue;
                }
                short peak = 0;
                for (int i = 0; i < read; i++) {
                    bytes[i * 2] = (byte) buffer[i];
                    bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
                    short value = buffer[i] == Short.MIN_VALUE ? Short.MAX_VALUE : (short) Math.abs(buffer[i]);
                    if (value > peak) {
                        peak = value;
                    }
                }
                out.write(bytes, 0, read * 2);
                dataBytes += read * 2;
                addWave(peak);
            }
        } catch (IllegalStateException | IOException e) {
            Log.e(TAG, "recording failed", e);
            micError = true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            recording = false;
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop failed", e);
            }
            audioRecord.release();
        }
        try {
            writeWavHeader(out, dataBytes);
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "writing " + wavFile + " failed", e);
        }
        if (wavFile != file) {
            convert(wavFile);
        }
        if (micError) {
            sendError();
        }
    }

    private void addWave(short peak) {
        if (waveData == null) {
            return;
        }
        synchronized (waveData) {
            waveData.add(peak);
            while (waveData.size() > waveMaxSize) {
                waveData.remove(0);
            }
        }
    }

    private void sendError() {
        if (handler != null) {
            handler.sendEmptyMessage(ERROR_TYPE);
        }
    }

    /** Has ffmpeg write the recorded WAV into the target file, in the format its extension names. */
    private void convert(File wavFile) {
        // The library writes into the file as it records: a file deleted meanwhile stays deleted.
        if (!file.exists()) {
            wavFile.delete();
            return;
        }
        try {
            Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
                    "-i", wavFile.getPath(), file.getPath())
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                Log.e(TAG, "ffmpeg exited with " + exitCode + " for " + file);
            }
        } catch (IOException e) {
            Log.e(TAG, "ffmpeg could not be run for " + file, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        wavFile.delete();
    }

    private static void writeWavHeader(RandomAccessFile out, long dataBytes) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
    }
}
