// Stand-in for the audio editor SDK's extension-mode parameters: radius and spread angle in degrees.
package com.huawei.hms.audioeditor.sdk;

public class SpaceRenderExtensionParams {

    public final float extRadius;

    public final int extAngle;

    public SpaceRenderExtensionParams(float extRadius, int extAngle) {
        this.extRadius = extRadius;
        this.extAngle = extAngle;
    }

    public float getExtRadius() {
        return extRadius;
    }

    public int getExtAngle() {
        return extAngle;
    }
}
