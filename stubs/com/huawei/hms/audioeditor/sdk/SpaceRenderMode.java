// Stand-in for the audio editor SDK's space render modes: a fixed point, a point circling the
// listener, or a sound widened around the listener.
package com.huawei.hms.audioeditor.sdk;

public enum SpaceRenderMode {
    POSITION,
    ROTATION,
    EXTENSION
}
