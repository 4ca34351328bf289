// Stand-in for the audio editor SDK's space render model description: the file the model is kept in.
// The stand-in renderer (engine.audio.SpaceRenderer) computes its output and needs no model data.
package com.huawei.hms.audioeditor.sdk.engine.model;

public class SpaceRenderModel {

    public String getFileName() {
        return "space_render.model";
    }
}
