/*
 * Downloads one block of a shared file for a DownloadTask with an HTTP range request and writes it
 * at the block's offset. Thread ids count from 1, so block n covers bytes blockSize*(n-1) to
 * blockSize*n-1; for example, blockSize 1000 and id 2 give bytes 1000-1999, written from offset
 * 1000. Bytes are added to the task's progress as they arrive and taken back when an attempt
 * fails. When the attempts run out, or a request is refused, the task's onFailure is called.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadThread extends Thread {

    public final HttpClient client;

    public final long blockSize;

    public final int threadId;

    public final DownloadTask task;

    // 当前线程本次尝试已经下载的长度
    public long downloadedBytes = 0;

    public DownloadThread(HttpClient client, DownloadTask downloadTask, int threadId, long downloadSize) {
        this.client = client;
        this.task = downloadTask;
        this.threadId = threadId;
        this.blockSize = downloadSize;
    }

    /**
     * 开始多线程下载的起始位置
     *
     * @return 当前线程的起始位置
     */
    private long getStartPosition() {
        long startPosition = blockSize * (threadId - 1);
        SmartLog.d("AISDK_MODEL_OkHttpDownloadThread", "thread " + threadId + " start position:" + startPosition);
        return startPosition;
    }

    // Thread.run 方法是没有返回值的，这里配置了监听回调来控制是否下载成功的逻辑。
    // 并且使用循环的方式，失败时会重试下载
    @Override
    public void run() {
        long startPosition = getStartPosition();
        long endPosition = (blockSize * threadId) - 1;
        SmartLog.d("AISDK_MODEL_OkHttpDownloadThread", "thread " + threadId + " end position:" + endPosition);

        // 是否下载成功
        boolean complete = false;
        String url = task.getUrl();

        // 下载次数
        int time = 0;
        // time is compared before it is incremented, so it runs 0, 1, 2, allowing at most three
        // attempts; the logged retry count is 1 to 3.
        while (time++ < 3) {
            Request request = client.newRequest().url(url).method("GET").addHeader("RANGE",
                "bytes=" + startPosition + "-" + endPosition).build();

            Submit<ResponseBody> submit = client.newSubmit(request);
            Response<ResponseBody> response;

            try {
                response = submit.execute();
                // 响应码不是 206 说明范围请求未成功
                if (response.getCode() != 206) {
                    // A refused range or a failed request ends all attempts at once rather than
                    // retrying, and complete stays false so onFailure follows.
                    break;
                }
            } catch (IOException e) {
                break;
            }
            // Reset per attempt so that the rollback below subtracts only this attempt's bytes
            // from the task total.
            downloadedBytes = 0;
            ResponseBody body = response.getBody();
            // 随机访问文件，如果文件不存在，则创建一个新文件。
            // rwd: 同步文件内容更新到底层存储设备
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(task.getTargetFile(), "rwd");
                long point = getStartPosition();
                // A freshly opened file already points at 0, so the first block skips the seek.
                if (point != 0) {
                    randomAccessFile.seek(point);
                }
            } catch (IOException e) {
                SmartLog.e("AISDK_MODEL_OkHttpDownloadThread", "downloadFileImpl create RandomAccessFile failed");
                try {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                } catch (IOException e1) {
                    SmartLog.e("AISDK_MODEL_OkHttpDownloadThread", "randomAccessFile close failed");
                }
                task.addDownloaded(downloadedBytes * -1);
                SmartLog.w("AISDK_MODEL_OkHttpDownloadThread",
                    "ThreadId: " + threadId + " download failed, retry " + time + " times");
                // Opening the file failed before any byte of this attempt was written, so the next
                // attempt starts over with a new request.
                continue;
            }
            InputStream is = body.getInputStream();
            int len;
            byte[] bytes = new byte[2048];
            try {
                // A cancel ends the loop without an exception, so the attempt still counts as
                // complete and no failure is reported.
                while (!task.isCanceled() && (len = is.read(bytes)) != -1) {
                    randomAccessFile.write(bytes, 0, len);
                    downloadedBytes = downloadedBytes + len;
                    task.addDownloaded(len);
                }
                // 未出现异常意味着下载成功
                complete = true;
            } catch (IOException e) {
                // 如果出现异常应该尝试再次下载
                SmartLog.w("AISDK_MODEL_OkHttpDownloadThread",
                    "ThreadID: " + threadId + " download filed, already download: " + downloadedBytes);
                complete = false;
            } finally {
                try {
                    randomAccessFile.close();
                    is.close();
                    response.close();
                } catch (IOException e) {
                    SmartLog.e("AISDK_MODEL_OkHttpDownloadThread", "downloadFileImpl close failed");
                }
            }

            if (complete) {
                SmartLog.d("AISDK_MODEL_OkHttpDownloadThread",
                    "Thread " + threadId + " download complete " + downloadedBytes + " in " + blockSize);
                break;
            }
            // Example: an attempt that read 4096 bytes before an IOException subtracts 4096,
            // returning the task total to where it stood before the attempt.
            task.addDownloaded(downloadedBytes * -1);
            SmartLog.w("AISDK_MODEL_OkHttpDownloadThread",
                "ThreadId: " + threadId + " download failed, retry " + time + " times");
        }
        // Reached with complete false after three failed attempts or an early break.
        if (!complete) {
            Exception e = new Exception("OkHttpDownloadThread failed");
            task.onFailure(e);
        }
    }
}
