/*
 * Wraps another DelayAnalyzer and passes getDelay, getIndex and record through to it; the
 * wrapper's own states stay empty.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

public class DelegatingDelayAnalyzer extends DelayAnalyzer {

    public DelayAnalyzer delegate;

    public static DelegatingDelayAnalyzer wrap(DelayAnalyzer analyzer) {
        DelegatingDelayAnalyzer wrapper = new DelegatingDelayAnalyzer();
        wrapper.delegate = analyzer;
        return wrapper;
    }

    @Override
    public long getDelay(String mark) {
        // Without a delegate, calls give the same -1 or no-op as a disabled analyzer.
        if (delegate == null) {
            return -1;
        }
        return delegate.getDelay(mark);
    }

    @Override
    public int getIndex() {
        if (delegate == null) {
            return -1;
        }
        return delegate.getIndex();
    }

    @Override
    public void record(String mark) {
        if (delegate == null) {
            return;
        }
        delegate.record(mark);
    }

}
