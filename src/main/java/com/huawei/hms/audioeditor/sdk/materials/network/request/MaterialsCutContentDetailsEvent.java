/*
 * Holds the list of material ids for a content details request; the no-argument constructor leaves
 * the list null until setMaterialsId is called.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.request;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.List;

/**
 * Content details request object.
 */
@KeepOriginal
public class MaterialsCutContentDetailsEvent {
    public List<String> materialsId;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * event and its toString.
     */
    public MaterialsCutContentDetailsEvent(List<String> materialsId) {
        this.materialsId = materialsId;
    }

    public MaterialsCutContentDetailsEvent() {
    }

    public List<String> getMaterialsId() {
        return materialsId;
    }

    public void setMaterialsId(List<String> id) {
        this.materialsId = id;
    }

    @Override
    public String toString() {
        return "MaterialsCutContentDetailsEvent{" +
                "materialsId=" + materialsId +
                '}';
    }
}
