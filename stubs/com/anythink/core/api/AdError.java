// Stand-in for the AnyThink (TopOn) ad SDK: the error handed to "no ad" callbacks.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** Returns the error as text (it prints nothing). */
    public String printStackTrace() {
        return "code[ " + code + " ], desc[ " + desc + " ]";
    }
}
