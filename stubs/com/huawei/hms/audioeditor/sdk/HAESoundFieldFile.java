// Stand-in for Huawei's audio editor SDK (not served by any registry): the sound-field effect of a file, an
// ffmpeg filter chain per type in the BaseFileApiProcess pipeline: 0 wide (stereo widened), 1 front
// (narrowed, presence lifted), 2 near listening (headphone crossfeed, warmer), 3 grand (hall echoes, widened).
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;

public class HAESoundFieldFile extends BaseFileApiProcess {

    public static final String[] FILTERS = {
            "stereowiden=delay=20:feedback=0.3:crossfeed=0.3:drymix=0.8,extrastereo=m=2",
            "extrastereo=m=0.5,equalizer=f=3000:t=q:w=1:g=3",
            "crossfeed=strength=0.5,bass=g=3",
            "aecho=0.8:0.8:60|90|120:0.4|0.35|0.3,stereowiden"
    };

    private int type;

    public HAESoundFieldFile() {
        functionModule = "SoundField";
    }

    public void setTypeOfFile(int type) {
        this.type = type;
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
        return FILTERS[type];
    }
}
