/*
 * Wraps the list of columns that DataConvert.columnResp2MTSContentsResp builds from a
 * ColumnListResp.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.response;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutColumn;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.List;

/**
 * Column response object.
 */
@KeepOriginal
public class MaterialsCutColumnResp {
    /**
     * When built by DataConvert this is never null, because a reply without columns yields an
     * empty list. It is null only if the setter is never called.
     */
    public List<MaterialsCutColumn> materialsCutColumnList;
    public List<MaterialsCutColumn> getMaterialsCutColumnList() {
        return materialsCutColumnList;
    }
    public void setMaterialsCutColumnList(List<MaterialsCutColumn> materialsCutColumnList) {
        this.materialsCutColumnList = materialsCutColumnList;
    }

    @Override
    public String toString() {
        return "MaterialsCutColumnResp{" +
                "materialsCutColumnList=" + materialsCutColumnList +
                '}';
    }
}
