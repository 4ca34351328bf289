// Stand-in for the audio editor SDK's rotation-mode parameters: the start point, the seconds one
// circle takes and the direction (0 or 1).
package com.huawei.hms.audioeditor.sdk;

public class SpaceRenderRotationParams {

    public final float x;

    public final float y;

    public final float z;

    public final int surroundTime;

    public final int surroundDirection;

    public SpaceRenderRotationParams(float x, float y, float z, int surroundTime, int surroundDirection) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.surroundTime = surroundTime;
        this.surroundDirection = surroundDirection;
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

    public int getSurroundTime() {
        return surroundTime;
    }

    public int getSurroundDirection() {
        return surroundDirection;
    }
}
