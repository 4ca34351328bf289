package com.huawei.hms.audioatom.dom;

import com.huawei.hms.audioeditor.sdk.remix.HAE3DRemixSetting;

/**
 * A 3D remix choice: its name and remix type.
 */
public class RemixParam extends BaseParam {

    public HAE3DRemixSetting.RemixType remixType;

    public RemixParam(String name, HAE3DRemixSetting.RemixType remixType) {
        super(name);
        this.remixType = remixType;
    }

    public HAE3DRemixSetting.RemixType getRemixType() {
        return remixType;
    }
}
