/*
 * Carries the filters and paging for one material list query and fixes its request path in the
 * constructor. ColumnContentListConverter reads columnId, materialMenuId, keyword, offset and
 * count from it; size and page are held here but that converter does not read them.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.columncontent;

import com.huawei.hms.audioeditor.common.network.http.base.BaseEvent;

public class ColumnContentListEvent extends BaseEvent {
    public String columnId;
    /**
     * Zero-based; the converter sends it as page offset plus one.
     */
    public int offset;

    /**
     * 获取多少条数据
     */
    public int count;

    /**
     * 搜索关键词
     */
    public String keyword;

    public String materialMenuId;
    /**
     * Separate from count: the size field the converter sends comes from count, not from this.
     */
    public int size;
    public int page;

    public ColumnContentListEvent() {
        super("/v1/audioeditor/download/material/list");
    }

    public String getColumnId() {
        return columnId;
    }

    public int getCount() {
        return count;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMaterialMenuId(){return materialMenuId;}

    public int getOffset() {
        return offset;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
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

    public void setMaterialMenuId(String materialMenuId){this.materialMenuId = materialMenuId;}

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }


    /**
     * Shows only columnId, offset and count, leaving keyword, materialMenuId, size and page out of
     * log lines.
     */
    @Override
    public String toString() {
        return "ColumnContentListEvent{" + "columnId='" + columnId + '\'' + ", offset=" + offset + ", count=" + count
                + '}';
    }
}
