// Stand-in for Huawei's audio editor SDK (not served by any registry): noise reduction of a file, done by
// ffmpeg's FFT denoiser (afftdn, tracking the noise floor) in the BaseFileApiProcess pipeline.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;

public class HAENoiseReductionFile extends BaseFileApiProcess {

    public HAENoiseReductionFile() {
        functionModule = "NoiseReduction";
    }

    public void applyAudioFile(String srcPath, String outDir, String outName, ChangeSoundCallback callback) {
        processFile(HAEApplication.getInstance().getAppContext(), srcPath, outDir, outName, callback);
    }

    @Override
    public byte[] changeSound(byte[] data, int actualRead) {
        return data;
    }

    @Override
    protected String getEncodeFilter() {
        return "afftdn=nr=24:nf=-30:tn=1";
    }
}
