/*
 * Holds the menu list that MaterialMenuConverter.convert parses from the reply, in addition to
 * whatever fields it inherits from BaseCloudResp.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.menu;

import com.huawei.hms.audioeditor.common.network.http.request.base.BaseCloudResp;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialMenu;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.List;

/**
 * Material-Menu response.
 */
@KeepOriginal
public class MaterialMenuResp extends BaseCloudResp {
    /**
     * Null until setMenuList is called; the converter stores whatever list GsonUtils.listFromJson
     * returns.
     */
    public List<MaterialMenu> menuList;

    public List<MaterialMenu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MaterialMenu> menuList) {
        this.menuList = menuList;
    }

    @Override
    public String toString() {
        return "MaterialMenuResp{"
                + "menuList=" + menuList
                + '}';
    }
}
