package com.huawei.hms.audioatom.dom;

/**
 * An effect choice shown by name in AudioParamDialog.
 */
public class BaseParam {

    public String name;

    public BaseParam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
