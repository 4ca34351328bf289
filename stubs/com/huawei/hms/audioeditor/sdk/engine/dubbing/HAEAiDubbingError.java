// Stand-in for the audio editor SDK's AI dubbing error.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingError {

    public final int errorId;

    public HAEAiDubbingError(int errorId) {
        this.errorId = errorId;
    }

    public int getErrorId() {
        return errorId;
    }
}
