// Stand-in for Huawei's audio editor SDK (not served by any registry): applies the stream engine's stages
// to a block of PCM.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.HAEAudioStreamEngine;

public class AudioStreamEngineWrapper {

    private final HAEAudioStreamEngine engine;

    public AudioStreamEngineWrapper(HAEAudioStreamEngine engine) {
        this.engine = engine;
    }

    /**
     * The block through the engine's pitch adjustment.
     */
    public byte[] audioAdjustApply(byte[] data) {
        return engine.processAudioAdjustment(data);
    }

    /**
     * The first length bytes of the block through the engine's space render stage.
     */
    public byte[] spaceRenderApply(byte[] data, int length) {
        return engine.processSpaceRender(data, length);
    }
}
