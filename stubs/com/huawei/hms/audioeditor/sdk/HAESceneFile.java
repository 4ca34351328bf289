// Stand-in for Huawei's audio editor SDK (not served by any registry): the environment (scene) effect of a
// file, an ffmpeg filter chain per type (FilterChainFile): 0 broadcast (band-limited, compressed), 1 phone
// earpiece (300-3400 Hz), 2 underwater (low-passed, echoing), 3 gramophone (band-limited, bit-crushed,
// wavering).
package com.huawei.hms.audioeditor.sdk;

public class HAESceneFile extends FilterChainFile {

    public static final String[] FILTERS = {
            "highpass=f=300,lowpass=f=4000,acompressor=threshold=0.125:ratio=8:makeup=2",
            "highpass=f=300,lowpass=f=3400",
            "lowpass=f=500,aecho=0.8:0.9:60|120:0.4|0.3",
            "highpass=f=250,lowpass=f=3000,acrusher=bits=8:mix=0.3,vibrato=f=0.5:d=0.05"
    };

    public HAESceneFile() {
        super("Scene", FILTERS);
    }
}
