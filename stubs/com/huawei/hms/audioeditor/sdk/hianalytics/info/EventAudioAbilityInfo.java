// Stand-in for Huawei's audio editor SDK (not served by any registry): the usage-report record of an
// effect; nothing is reported.
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

public class EventAudioAbilityInfo {

    public String type;

    public void setType(String type) {
        this.type = type;
    }
}
