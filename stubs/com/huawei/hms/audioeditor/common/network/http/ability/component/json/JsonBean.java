// Stand-in for the audio editor SDK's JSON bean base: beans are read from JSON by Gson.
package com.huawei.hms.audioeditor.common.network.http.ability.component.json;

public abstract class JsonBean {
}
