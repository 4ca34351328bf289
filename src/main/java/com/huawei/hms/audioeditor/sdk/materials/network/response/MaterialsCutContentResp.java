/*
 * Carries a page of column content together with an integer next-page flag and a total count;
 * DataConvert.contentResp2MTSContentsResp fills the list and the flag.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.response;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.List;

/**
 * Column content response object.
 */
@KeepOriginal
public class MaterialsCutContentResp {
    /**
     * The two constants name the values of hasNextPage: 1 means another page exists, 0 means none.
     */
    public static final int HAS_NEXT_PAGE = 1;
    public static final int NULL_NEXT_PAGE = 0;
    public List<MaterialsCutContent> materialList;
    public int hasNextPage;
    /**
     * DataConvert never sets total, so it stays 0 on objects built there.
     */
    public int total;

    public List<MaterialsCutContent> getContentList() {
        return materialList;
    }

    /**
     * Compares with the literal 1, so any other value, such as 0 or 2, reads as no next page.
     */
    public boolean getHasNextPage() {
        return hasNextPage==1;
    }
    public int getTotal() {
        return total;
    }

    public void setContentList(List<MaterialsCutContent> contentList) {
        this.materialList = contentList;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // total is not printed.
        return "MaterialsCutContentResp{" +
                "materialsCutContentList=" + materialList +
                ", hasNextPage=" + hasNextPage +
                '}';
    }
}
