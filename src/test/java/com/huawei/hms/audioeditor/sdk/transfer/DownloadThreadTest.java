/*
 * Downloads a 100003-byte random file from an in-process HTTP server with DownloadTask in three
 * blocks, and checks the bytes, progress and failures reported through ForwardingDownloadListener.
 * The server answers a Range header with 206 and just the asked bytes unless servesRanges is off;
 * then it sends the whole file with 200. The pending map holds the task under its URL, and each
 * test expects it empty afterwards.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.welremex.audio.editor.cn.AppTest;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A download in blocks (one range request per block thread) with progress, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest extends AppTest {

    /**
     * An odd size, so the three blocks cannot all be the same length.
     */
    private final byte[] data = new byte[100003];
    private HttpServer server;
    /** Whether the server answers range requests with just the range (206). */
    private volatile boolean servesRanges = true;

    private final AtomicLong progress = new AtomicLong();
    private volatile long reportedTotal;
    private final List<String> failures = new CopyOnWriteArrayList<>();
    private File downloaded;
    private final Map<String, DownloadTask> pending = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Seed 1 gives the same content on every run.
        new Random(1).nextBytes(data);
        // Port 0 lets the system pick a free port, which download() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sound.mp3", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = data.length - 1;
            int code = 200;
            if (range != null && servesRanges) {
                String[] bounds = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(bounds[0]);
                // An end past the file is clamped to the last byte, so bytes=66668-200000 sends
                // 66668-100002.
                to = Math.min(to, Integer.parseInt(bounds[1]));
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            }
            // Both ends are inclusive, so bytes 0-33333 is 33334 bytes.
            exchange.sendResponseHeaders(code, to - from + 1);
            exchange.getResponseBody().write(data, from, to - from + 1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchesTheFileInBlocksWithProgress() throws Exception {
        download();

        assertTrue(failures.toString(), failures.isEmpty());
        assertEquals(data.length, progress.get());
        assertEquals(data.length, reportedTotal);
        assertArrayEquals(data, Files.readAllBytes(downloaded.toPath()));
        assertTrue(pending.isEmpty());
    }

    @Test
    public void aServerWithoutRangesFailsTheDownloadOnce() throws Exception {
        servesRanges = false;
        download();

        // Exactly one failure is reported, however many blocks ran, and no file arrives.
        assertEquals(1, failures.size());
        assertNull(downloaded);
        assertTrue(pending.isEmpty());
    }

    private void download() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sound.mp3";
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sound.mp3");
        DownloadTask task = new DownloadTask(HttpClientFactory.createClient(RuntimeEnvironment.getApplication()),
            url, url, target, 3, new ForwardingDownloadListener(pending, new DownloadListener() {
                @Override
                public void onProgress(long current, long total) {
                    reportedTotal = total;
                    // Keeps the largest value reported, so out-of-order reports from the block
                    // threads cannot move progress back.
                    progress.accumulateAndGet(current, Math::max);
                }

                @Override
                public void onFailure(String failedUrl, Exception e) {
                    failures.add(failedUrl + " " + e);
                }

                @Override
                public void onSuccess(String name, File file) {
                    downloaded = file;
                }
            }));
        // Put in before run; both tests expect the entry gone when run returns.
        pending.put(url, task);
        // Called on the test thread; the assertions that follow expect all block work and
        // callbacks finished when it returns.
        task.run();
    }
}
