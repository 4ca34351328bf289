// Stand-in for the audio editor SDK's material menu entry, read by Gson from the menu reply.
package com.huawei.hms.audioeditor.sdk.materials.bean;

public class MaterialMenu {

    public String id;

    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
