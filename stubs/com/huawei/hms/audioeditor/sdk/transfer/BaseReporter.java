// Stand-in for the audio editor SDK's analytics reporter: a report becomes a log line.
package com.huawei.hms.audioeditor.sdk.transfer;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public class BaseReporter {

    public void report(String dimension, String name, long value, String tag, long count) {
        SmartLog.i("BaseReporter", dimension + " " + name + "=" + value + " " + tag + " x" + count);
    }
}
