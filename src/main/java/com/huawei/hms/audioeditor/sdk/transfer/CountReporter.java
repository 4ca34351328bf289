/*
 * Reports a value through BaseReporter under the key "count::" plus the name, with a fixed
 * trailing 1L.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

public final class CountReporter extends BaseReporter {

    public void count(String dimension, String name, long value) {
        super.report(dimension, name, value, "count::" + name, 1L);
    }

}
