/*
 * Carries a single value, the material menu id, for a column request; the field is public and also
 * reachable through its getter and setter.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.request;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * Column request object.
 */
@KeepOriginal
public class MaterialsCutColumnEvent {
    public String materialMenuId;

    public String getMaterialMenuId() {
        return materialMenuId;
    }

    public void setMaterialMenuId(String materialMenuId) {
        this.materialMenuId = materialMenuId;
    }
}
