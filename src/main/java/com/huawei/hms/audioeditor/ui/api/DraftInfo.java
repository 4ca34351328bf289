package com.huawei.hms.audioeditor.ui.api;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * 草稿信息
 */
@KeepOriginal
public class DraftInfo {
    /**
     * Plain mutable holder: every setter stores its value as given, with no range or null checks.
     */
    public String draftId;

    public String draftName;

    /**
     * Times, size and duration default to 0 until set, so 0 can mean either unset or a real zero.
     */
    public long draftCreateTime;

    public long draftUpdateTime;

    /**
     * This class does not fix the units of size, duration or the times; writers and readers must
     * agree on them.
     */
    public long draftSize;

    public long draftDuration;

    /**
     * 获取草稿ID
     *
     * @return 草稿ID
     */
    public String getDraftId() {
        return draftId;
    }

    /**
     * 设置草稿ID
     *
     * @param draftId 草稿ID
     */
    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    /**
     * 获取草稿名字
     *
     * @return 草稿名字
     */
    public String getDraftName() {
        return draftName;
    }

    /**
     * 设置草稿名字
     *
     * @param draftName 草稿名字
     */
    public void setDraftName(String draftName) {
        this.draftName = draftName;
    }

    /**
     * 获取草稿创建时间
     *
     * @return 草稿创建时间
     */
    public long getDraftCreateTime() {
        return draftCreateTime;
    }

    /**
     * 设置草稿创建时间
     *
     * @param draftCreateTime 草稿创建时间
     */
    public void setDraftCreateTime(long draftCreateTime) {
        this.draftCreateTime = draftCreateTime;
    }

    /**
     * 获取草稿更新时间
     *
     * @return 草稿更新时间
     */
    public long getDraftUpdateTime() {
        return draftUpdateTime;
    }

    /**
     * 设置草稿更新时间
     *
     * @param draftUpdateTime 草稿更新时间
     */
    public void setDraftUpdateTime(long draftUpdateTime) {
        this.draftUpdateTime = draftUpdateTime;
    }

    /**
     * 获取草稿大小
     *
     * @return 草稿大小
     */
    public long getDraftSize() {
        return draftSize;
    }

    /**
     * 设置草稿大小
     *
     * @param draftSize 草稿大小
     */
    public void setDraftSize(long draftSize) {
        this.draftSize = draftSize;
    }

    /**
     * 获取草稿时长
     *
     * @return 草稿时长
     */
    public long getDraftDuration() {
        return draftDuration;
    }

    /**
     * 设置草稿时长
     *
     * @param draftDuration 草稿时长
     */
    public void setDraftDuration(long draftDuration) {
        this.draftDuration = draftDuration;
    }
}
