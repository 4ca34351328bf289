/*
 * Describes a request for a column's content: columnId picks the column, offset and count give the
 * position and size, and isForceNetwork asks for data from the network. The four-argument
 * constructor sets exactly those fields. keyword and materialMenuId are set only through their
 * setters.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.request;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * Column content request object.
 */
@KeepOriginal
public class MaterialsCutContentEvent {
    public String columnId;

    /**
     * offset and count default to 0 under the empty constructor, and nothing here checks them for
     * range or sign.
     */
    public int offset;

    public int count;

    /**
     * Force get data from network.
     */
    public boolean isForceNetwork;

    /**
     * keyword and materialMenuId stay null unless set, since no constructor takes them.
     */
    public String keyword;

    public String materialMenuId;

    public MaterialsCutContentEvent(String columnId, int offset, int count, boolean isForceNetwork) {
        this.columnId = columnId;
        this.offset = offset;
        this.count = count;
        this.isForceNetwork = isForceNetwork;
    }

    public MaterialsCutContentEvent() {
    }

    public String getColumnId() {
        return columnId;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isForceNetwork() {
        return isForceNetwork;
    }

    public String getMaterialMenuId() {
        return materialMenuId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setForceNetwork(boolean forceNetwork) {
        isForceNetwork = forceNetwork;
    }

    public void setMaterialMenuId(String materialMenuId) {
        this.materialMenuId = materialMenuId;
    }

    @Override
    public String toString() {
        // keyword and materialMenuId are left out, so two events that differ only in those fields
        // print the same text.
        return "MaterialsCutContentEvent{" +
                "columnId='" + columnId + '\'' +
                ", offset=" + offset +
                ", count=" + count +
                ", isForceNetwork=" + isForceNetwork +
                '}';
    }
}
