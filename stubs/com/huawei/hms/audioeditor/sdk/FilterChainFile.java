// Part of the stand-in for Huawei's audio editor SDK (not served by any registry): a file effect that is one
// ffmpeg filter chain per type (setTypeOfFile) in the BaseFileApiProcess pipeline; the PCM passes unchanged.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;

abstract class FilterChainFile extends BaseFileApiProcess {

    private final String[] filters;
    private int type;

    FilterChainFile(String functionModule, String... filters) {
        this.functionModule = functionModule;
        this.filters = filters;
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
        return filters[type];
    }
}
