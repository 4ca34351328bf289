// Stand-in for the audio editor SDK's file helpers: PCM to WAV.
package com.huawei.hms.audioeditor.sdk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Writes the raw little-endian PCM of pcmPath to wavPath behind a 44-byte WAV header.
     *
     * @return wavPath, or null when a file cannot be read or written
     */
    public static String convertPcm2Wav(String pcmPath, String wavPath, int sampleRate, int channels, int bits) {
        File pcm = new File(pcmPath);
        long dataLength = pcm.length();
        int byteRate = sampleRate * channels * bits / 8;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        writeInt(header, 4, (int) (dataLength + 36));
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, channels * bits / 8);
        writeShort(header, 34, bits);
        writeAscii(header, 36, "data");
        writeInt(header, 40, (int) dataLength);
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcm));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath))) {
            out.write(header);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "convertPcm2Wav failed: " + e.getMessage());
            return null;
        }
        return wavPath;
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static void writeShort(byte[] target, int offset, int value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
    }
}
