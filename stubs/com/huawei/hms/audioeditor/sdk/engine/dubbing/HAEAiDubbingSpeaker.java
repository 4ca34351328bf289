// Stand-in for the audio editor SDK's AI dubbing speaker; its name is the speaker's numeric id.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingSpeaker {

    public final String name;

    public HAEAiDubbingSpeaker(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
