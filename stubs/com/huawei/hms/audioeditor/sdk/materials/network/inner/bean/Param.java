// Stand-in for the audio editor SDK's extra property of a material (a name and a value), read by Gson.
package com.huawei.hms.audioeditor.sdk.materials.network.inner.bean;

import com.huawei.hms.audioeditor.common.network.http.ability.component.json.JsonBean;

public class Param extends JsonBean {

    public String name;

    public String value;
}
