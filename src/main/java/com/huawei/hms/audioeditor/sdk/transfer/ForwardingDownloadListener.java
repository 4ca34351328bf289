/*
 * Passes download callbacks to an optional delegate. Progress is only forwarded, while the two end
 * callbacks also remove the task from the shared pending map after the delegate returns.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

import java.io.File;
import java.util.Map;

/**
 *
 * 下载监听者包装类。用于转发构造时传入的下载监听者，
 * 转发失败或成功时，会从正在下载列表中移除当前任务。
 *
 */
public class ForwardingDownloadListener implements DownloadListener {

    public DownloadListener delegate;

    public Map<String, DownloadTask> pending;

    public ForwardingDownloadListener(Map<String, DownloadTask> pending, DownloadListener delegate) {
        this.delegate = delegate;
        this.pending = pending;
    }

    @Override
    public void onProgress(long current, long total) {
        if (this.delegate != null) {
            delegate.onProgress(current, total);
        }
    }

    @Override
    public void onFailure(String url, Exception e) {
        if (this.delegate != null) {
            delegate.onFailure(url, e);
        }
        // Keyed by url here but by name in onSuccess, so the pending map's keys must match what
        // each callback receives for the entry to be removed.
        pending.remove(url);
    }

    @Override
    public void onSuccess(String name, File file) {
        if (this.delegate != null) {
            delegate.onSuccess(name, file);
        }
        pending.remove(name);
    }
}
