package com.welremex.audio.editor.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.fm.commons.util.LocalConfig;
import com.huawei.hms.audioeditor.common.grs.GrsUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.backend.BackendServer;
import app.ralletia.AppConstants;
import app.ralletia.storage.AppPreferences;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the app's tests: Robolectric gives each test a new application, but the app's beans (and
 * AppPreferences' hold on one), loaded config files and its folder on the shared storage outlive
 * it, so they are dropped around each test. Every test has the backend stand-in running and a new
 * media store (Host). Also the steps the tests share: permissions, made-up media, moving between
 * screens. The host's gaps are filled in Host.
 */
public abstract class AppTest {

    /** The backend stand-in, on a free port of this machine; ApiClient is pointed at it. */
    public BackendServer backend = new BackendServer();

    /**
     * From test code alone (nothing in the app or the stand-in grants VIP): the backend stand-in's
     * user with this WeChat uid, made if new, has these VIP days.
     */
    public void serverGrantsVipDays(String uid, int days) throws Exception {
        Field users = BackendServer.class.getDeclaredField("usersByUid");
        users.setAccessible(true);
        if (!((Map<?, ?>) users.get(backend)).containsKey(uid)) {
            Method signIn = BackendServer.class.getDeclaredMethod("unAuthLogin", Map.class);
            signIn.setAccessible(true);
            signIn.invoke(backend, Map.of("uid", uid));
        }
        Object user = ((Map<?, ?>) users.get(backend)).get(uid);
        Field vipDays = user.getClass().getDeclaredField("vipDays");
        vipDays.setAccessible(true);
        vipDays.setInt(user, days);
    }

    @Before
    public void startBackend() throws Exception {
        backend.start(0);
        System.setProperty("api.base.url", backend.getBaseUrl());
    }

    @Before
    public void mediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Host.MediaStoreProvider());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private HttpServer materials;

    /**
     * A materials server on this machine that answers the path with the JSON body; the audio
     * editor SDK is pointed at it until the test ends. Returns the queries it gets.
     */
    public List<String> materialsServer(String path, String body) throws IOException {
        List<String> queries = new CopyOnWriteArrayList<>();
        materials = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        materials.createContext(path, exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        materials.start();
        System.setProperty(GrsUtils.URL_PROPERTY, "http://127.0.0.1:" + materials.getAddress().getPort());
        return queries;
    }

    @After
    public void stopMaterialsServer() {
        if (materials != null) {
            materials.stop(0);
            System.clearProperty(GrsUtils.URL_PROPERTY);
        }
    }

    @Before
    @After
    public void dropAppState() throws Exception {
        clear(BeanFactory.class, "beans");
        clear(LocalConfig.class, "files");
        delete(new File(AppConstants.defaultBasePath));
        AppPreferences.storage = BeanFactory.getBean(LocalStorage.class);
        AppConstants.adEnabled = AppConstants.marketEnabled = false;
        // ButterKnife drops clicks until the main looper runs its re-enable; a test may end before that
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    /** The user agreed to the privacy terms on an earlier start. */
    public static void privacyAgreed() {
        BeanFactory.getBean(LocalStorage.class).put(AppConstants.privacyAgreedKey, "true");
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * A user's tap: the main thread runs before it (ButterKnife drops taps that come at once) and
     * after it, as between two frames.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the main thread run for a while, then the screen the activity started (or null). */
    public static Intent nextScreen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs the main thread until the condition holds: for work done on other threads (ffmpeg).
     * The limit is counted in real sleeps, since the host's clock is the fake one of the main thread.
     */
    public static void waitFor(String what, BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int tick = 0; tick < seconds * 10 && !condition.getAsBoolean(); tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Runs a command (ffmpeg, ffprobe) and returns what it printed. */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(String.join(" ", command) + "\n" + output, process.waitFor() == 0);
        return output;
    }

    /** A file of the given length: a 440 Hz tone, in the format its name gives. */
    public static File tone(File file, double seconds) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, file.getPath());
        return file;
    }

    /** The file handed to the media scanner, which puts its row in the media store. */
    public static File scanned(File file) {
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[]{file.getPath()}, null, null);
        return file;
    }

    /** Whether the media store's audio has the file's row. */
    public static boolean inMediaStore(File file) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}, null)) {
            return row.getCount() == 1;
        }
    }

    /** The media length in seconds, by ffprobe. */
    public static double duration(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getPath()).trim());
    }
}
