/*
 * Holds the decoded reply of a material list query: the items in two list shapes, a total count
 * and a next-page flag. ColumnContentListConverter fills it from JSON and returns at least an
 * empty instance, so its lists may be null but the object itself is not.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.columncontent;

import com.huawei.hms.audioeditor.common.network.http.request.base.BaseCloudResp;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.bean.CutContent;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.List;

@KeepOriginal
public class ColumnContentListResp extends BaseCloudResp {
    public List<CutContent> contentList;
    public List<MaterialsCutContent> materialList;
    public int total;
    /**
     * An int, not a boolean; the code here does not fix which values mean another page exists.
     */
    public int hasNextPage;

    public List<CutContent> getContentList() {
        return contentList;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public List<MaterialsCutContent> getMaterialList(){return materialList;}
    public int getTotal(){return total;}

    public void setContentList(List<CutContent> contentList) {
        this.contentList = contentList;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setMaterialList(List<MaterialsCutContent> materialList) {
        this.materialList = materialList;
    }

    /**
     * Prints only contentList and hasNextPage, leaving materialList and total out of log lines.
     */
    @Override
    public String toString() {
        return "CutContentResp{" + "contentList=" + contentList + ", hasNextPage=" + hasNextPage + '}';
    }
}
