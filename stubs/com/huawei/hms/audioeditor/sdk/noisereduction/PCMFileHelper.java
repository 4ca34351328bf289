// Stand-in for the audio editor SDK's PCM file writer: the denoised PCM is collected in one file
// before it becomes the WAV output.
package com.huawei.hms.audioeditor.sdk.noisereduction;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PCMFileHelper {

    public String pcmFileDir;

    public String pcmFileName;

    public String wavFileDir;

    public String wavFileName;

    public BufferedOutputStream mBufferedOutputStreamOne;

    public PCMFileHelper(String pcmFileDir, String pcmFileName, String wavFileDir, String wavFileName)
        throws IOException {
        this.pcmFileDir = pcmFileDir;
        this.pcmFileName = pcmFileName;
        this.wavFileDir = wavFileDir;
        this.wavFileName = wavFileName;
        new File(pcmFileDir).mkdirs();
        new File(wavFileDir).mkdirs();
        mBufferedOutputStreamOne =
            new BufferedOutputStream(new FileOutputStream(new File(pcmFileDir, pcmFileName)));
    }

    public void writePcmData(byte[] data) {
        if (mBufferedOutputStreamOne == null) {
            return;
        }
        try {
            mBufferedOutputStreamOne.write(data);
        } catch (IOException e) {
            SmartLog.e("PCMFileHelper", "writePcmData error " + e.getMessage());
        }
    }
}
