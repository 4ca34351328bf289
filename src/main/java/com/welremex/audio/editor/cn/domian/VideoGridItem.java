/*
 * Pairs a video file path with its thumbnail Bitmap, a duration and a creation time, each read and
 * written through one-field accessors.
 */
package com.welremex.audio.editor.cn.domian;

import android.graphics.Bitmap;

import com.fm.commons.domain.BaseEntity;

public class VideoGridItem extends BaseEntity {
    public String filePath;
    /**
     * The Bitmap is held by reference, so its pixel memory stays reachable for as long as this
     * item is reachable.
     */
    public Bitmap thumb;
    public long duration;
    public long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }
}
