// Stand-in for the audio editor SDK's picture entry of a material, read by Gson.
package com.huawei.hms.audioeditor.sdk.materials.network.inner.bean;

import com.huawei.hms.audioeditor.common.network.http.ability.component.json.JsonBean;

public class Pic extends JsonBean {

    public String url;

    public String getUrl() {
        return url;
    }
}
