/*
 * Carries the source and destination paths of one edit, along with a percent, a duration, audio
 * and video bitrates, a width, a height and a rotation angle. Every field is public and every
 * accessor only reads or writes one field, so values are kept exactly as given with no range
 * check.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

public class EditInfo extends BaseEntity {
    public String srcPath;
    public String dstPath;
    public float percent;
    public float duration;
    public float aBitrate;
    public float vBitrate;
    public int vWidth;
    public int vHeight;
    public int rotateAngle;

    public String getDstPath() {
        return dstPath;
    }

    public float getDuration() {
        return duration;
    }

    public float getPercent() {
        return percent;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public String getSrcPath() {
        return srcPath;
    }

    /**
     * The accessor keeps the field's lower-case first letter after get, giving getaBitrate;
     * getvBitrate, getvHeight and getvWidth follow the same pattern.
     */
    public float getaBitrate() {
        return aBitrate;
    }

    public float getvBitrate() {
        return vBitrate;
    }

    public int getvHeight() {
        return vHeight;
    }

    public int getvWidth() {
        return vWidth;
    }

    public void setDstPath(String dstPath) {
        this.dstPath = dstPath;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setaBitrate(float aBitrate) {
        this.aBitrate = aBitrate;
    }

    public void setvBitrate(float vBitrate) {
        this.vBitrate = vBitrate;
    }

    public void setvHeight(int vHeight) {
        this.vHeight = vHeight;
    }

    public void setvWidth(int vWidth) {
        this.vWidth = vWidth;
    }
}
