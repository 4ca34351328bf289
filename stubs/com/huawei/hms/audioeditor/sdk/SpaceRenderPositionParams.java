// Stand-in for the audio editor SDK's position-mode parameters: the source point (x right, y up,
// z front of the listener).
package com.huawei.hms.audioeditor.sdk;

public class SpaceRenderPositionParams {

    public final float x;

    public final float y;

    public final float z;

    public SpaceRenderPositionParams(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
