// Stand-in for the audio editor SDK's AI dubbing warning (no member is read).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingWarn {
}
