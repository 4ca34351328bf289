// Stand-in for the audio editor SDK's download task: asks the file size with a GET, then fetches
// it in blocks with one DownloadThread (HTTP range request) per block, reporting the bytes as they
// arrive and the file when every block is in.
package com.huawei.hms.audioeditor.sdk.transfer;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTask implements Runnable {

    public final HttpClient client;

    public final String url;

    public final String name;

    public final File targetFile;

    public final int threadCount;

    public final DownloadListener listener;

    private final AtomicLong downloaded = new AtomicLong();

    private final AtomicBoolean failed = new AtomicBoolean();

    private volatile long total = -1;

    private volatile boolean canceled;

    public DownloadTask(HttpClient client, String url, String name, File targetFile, int threadCount,
        DownloadListener listener) {
        this.client = client;
        this.url = url;
        this.name = name;
        this.targetFile = targetFile;
        this.threadCount = threadCount;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Adds to the bytes fetched so far; a thread that retries takes its bytes back with a negative
     * value. Every gain is reported as progress.
     */
    public void addDownloaded(long bytes) {
        long current = downloaded.addAndGet(bytes);
        if (bytes > 0 && listener != null) {
            listener.onProgress(current, total);
        }
    }

    /**
     * Reported once per task, however many threads fail.
     */
    public void onFailure(Exception e) {
        if (failed.compareAndSet(false, true) && listener != null) {
            listener.onFailure(url, e);
        }
    }

    /**
     * Downloads on the calling thread and returns when every block thread has ended.
     */
    @Override
    public void run() {
        try {
            Response<ResponseBody> response =
                client.newSubmit(client.newRequest().url(url).method("GET").build()).execute();
            try {
                if (response.getCode() != 200 || response.getBody() == null) {
                    throw new IOException("HTTP " + response.getCode() + " for " + url);
                }
                total = response.getBody().getContentLength();
            } finally {
                response.close();
            }
            if (total <= 0) {
                throw new IOException("unknown length of " + url);
            }
            try (RandomAccessFile file = new RandomAccessFile(targetFile, "rw")) {
                file.setLength(total);
            }
        } catch (IOException e) {
            onFailure(e);
            return;
        }
        long blockSize = (total + threadCount - 1) / threadCount;
        // A small file may need fewer blocks than threads; a range past its end would be refused.
        long blocks = (total + blockSize - 1) / blockSize;
        List<DownloadThread> threads = new ArrayList<>();
        for (int i = 1; i <= blocks; i++) {
            DownloadThread thread = new DownloadThread(client, this, i, blockSize);
            threads.add(thread);
            thread.start();
        }
        for (DownloadThread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                onFailure(e);
                return;
            }
        }
        if (!failed.get() && !canceled && downloaded.get() == total && listener != null) {
            listener.onSuccess(name, targetFile);
        }
    }
}
