// Stand-in for Huawei's audio editor SDK (not served by any registry): noise reduction of a file, done by
// ffmpeg's FFT denoiser (afftdn, tracking the noise floor) as a FilterChainFile of one chain.
package com.huawei.hms.audioeditor.sdk;

public class HAENoiseReductionFile extends FilterChainFile {

    public HAENoiseReductionFile() {
        super("NoiseReduction", "afftdn=nr=24:nf=-30:tn=1");
    }
}
