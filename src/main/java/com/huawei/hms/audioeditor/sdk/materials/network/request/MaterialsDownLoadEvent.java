/*
 * Names one material by materialsId for a download URL request, with an optional materialType that
 * no constructor sets.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.request;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * DownLoadUrl request entity.
 */
@KeepOriginal
public class MaterialsDownLoadEvent {
    public String materialsId;

    public String materialType;

    /**
     * Leaves materialType null; call setMaterialType if the type is needed.
     */
    public MaterialsDownLoadEvent(String materialsId) {
        this.materialsId = materialsId;
    }

    public MaterialsDownLoadEvent() {
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getMaterialsId() {
        return materialsId;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setMaterialsId(String materialsId) {
        this.materialsId = materialsId;
    }

    @Override
    public String toString() {
        // String concatenation prints any unset field as null.
        return "MaterialsDownLoadEvent{"
                + "materialsId='" + materialsId + '\'' + ", materialType='" + materialType + '\'' + '}';
    }
}
