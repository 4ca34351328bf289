/*
 * Request event for the material menu call: the constructor hands BaseEvent a fixed API path, and
 * id and targetId are public fields readable directly or through the accessors.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.menu;

import com.huawei.hms.audioeditor.common.network.http.base.BaseEvent;

/**
 * MaterialMenu event.
 */
public class MaterialMenuEvent extends BaseEvent {
    public String id;
    public String targetId;

    /**
     * Api url.
     */
    public MaterialMenuEvent() {
        // The path is fixed here, so every instance targets the same endpoint whatever id and
        // targetId hold.
        super("/v1/audioeditor/download/material/menu");
    }

    public String getId() {
        return id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        return "DownLoadUrlEvent{"
                + "id='" + id + '\''
                + ", targetId='" + targetId + '\''
                + '}';
    }
}
