package com.welremex.audio.editor.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.backend.BackendServer;
import app.ralletia.AppConstants;

/**
 * Not a test: starts the app under Robolectric as a user would, with the backend stand-in running,
 * and does the host's part: answers permission requests as the system dialog would, starts the
 * services the app starts, lets real time pass after each step, puts the user's files on the
 * storage, sets up the media store and microphone (filled in Host, as for the tests) and puts each
 * file written on the storage into the store. It taps the views named, follows the screens they
 * open, prints the screen reached, its PNG and the files the app saved, and copies those out.
 * Options: README ("Start the app"). Run: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final boolean allow = !Boolean.getBoolean("start.deny");
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The permission requests answered (each once), and how many of the toasts shown are printed. */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private int toasts;
    /** Size and time of each file on the shared storage when last put into the media store. */
    private final Map<File, String> indexed = new HashMap<>();
    /** The screens opened, the shown one on top (the system's back stack), and who opened each for a result, with what. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<Activity, Request> requests = new HashMap<>();

    private record Request(Activity by, Intent intent) {
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer();
        backend.start(0);
        System.setProperty("api.base.url", backend.getBaseUrl());
        try {
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Host.MediaStoreProvider());
            String mic = System.getProperty("start.mic", "");
            if (!mic.isEmpty()) ShadowAudioRecord.setSourceProvider(new Host.Microphone(new File(mic)));
            putFiles();
            String forced = System.getProperty("start.activity", "");
            if (!forced.isEmpty() && allow) {
                shadowOf(app).grantPermissions(app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("[start] application = " + app.getClass().getName());
            System.out.println("[start] launching   = " + intent.getComponent().getClassName());
            Activity activity = settle(launch(intent, null));
            if (!forced.isEmpty()) {
                View agree = topWindow(activity).findViewById(R.id.btn_agree);
                if (agree != null) {
                    tap(agree, "btn_agree");
                    activity = settle(activity);
                }
                activity.startActivity(extras(new Intent().setClassName(app, forced)));
                activity = settle(activity);
            }
            long tapped = System.currentTimeMillis();
            for (String click : System.getProperty("start.clicks", "").split(",")) {
                if (click.isEmpty()) continue;
                if (click.startsWith("wait:")) {
                    for (long end = tapped + Long.parseLong(click.substring(5)) * 1000; System.currentTimeMillis() < end; ) {
                        activity = tick(activity);
                    }
                    System.out.println("[start] " + click + " s since the last tap");
                    continue;
                }
                if (click.equals("back")) {
                    tapped = System.currentTimeMillis();
                    View top = topWindow(activity);
                    boolean done = top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                            | top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    System.out.println("[start] key @back -> " + done);
                    activity = settle(activity);
                    continue;
                }
                String[] typed = click.split("=", 2);
                String[] idAt = typed[0].replaceFirst("^hold:", "").split("#");
                int id = app.getResources().getIdentifier(idAt[0], "id", app.getPackageName());
                List<View> views = new ArrayList<>();
                find(topWindow(activity), id, views);
                int n = idAt.length > 1 ? Integer.parseInt(idAt[1]) : 0;
                if (n >= views.size() || !views.get(n).isEnabled()) {
                    System.out.println("[start] tap @" + click + " -> nothing: " + (n >= views.size() ? views.size() + " shown" : "disabled"));
                    continue;
                }
                tapped = System.currentTimeMillis();
                if (typed.length > 1) {
                    ((TextView) views.get(n)).setText(typed[1]);
                    System.out.println("[start] type @" + click);
                } else if (click.startsWith("hold:")) {
                    System.out.println("[start] hold @" + click + " -> " + views.get(n).performLongClick());
                } else {
                    tap(views.get(n), click);
                }
                activity = settle(activity);
            }
            System.out.println("[start] screen      = " + activity.getClass().getName());
            View root = topWindow(activity);
            PopupWindow popup = shownPopup();
            if (popup != null) {
                System.out.println("[start] popup       = " + popup.getClass().getName());
            } else if (root != activity.getWindow().getDecorView()) {
                System.out.println("[start] dialog      = " + ShadowDialog.getLatestDialog().getClass().getName());
            }
            System.out.print(dump(root, "  "));
            save(root);
            saved(new File(AppConstants.basePath), Paths.get(AppConstants.basePath), Paths.get(System.getProperty("start.out", "target/start-files")));
        } finally {
            backend.stop();
        }
    }

    /** The user's own files, copied onto the device's shared storage (whose indexing hands them to the media scanner). */
    private void putFiles() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        for (String path : System.getProperty("start.files", "").split(",")) {
            if (path.isEmpty()) continue;
            File copy = new File(download, new File(path).getName());
            copy.getParentFile().mkdirs();
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("[start] file        = " + copy);
        }
    }

    /** -Dstart.extras=key=value,...: a whole number as int, true/false as boolean, else a string. */
    private static Intent extras(Intent intent) {
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else if (kv[1].matches("true|false")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        return intent;
    }

    /**
     * The screen opened over the shown one, which is stopped. As on a device, one opened for a
     * result answers getCallingActivity() with the screen that asked (null for any other).
     */
    private Activity launch(Intent intent, ComponentName caller) throws ClassNotFoundException {
        if (!screens.isEmpty()) screens.peek().pause().stop();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
        shadowOf(screen.get()).setCallingActivity(caller);
        screens.push(screen.setup());
        return screens.peek().get();
    }

    /** A tap on the view, or on the list row it is in when it has no click of its own. */
    private static void tap(View view, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = view;
        while (!view.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        boolean done;
        if (!view.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            done = list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            done = view.performClick();
        }
        System.out.println("[start] tap @" + name + " -> " + done);
    }

    /**
     * Real time passes in ticks until no ffmpeg runs and the screen's texts stay the same for half
     * a second (a clock on it counts each second), or -Dstart.wait (seconds, default 60) runs out.
     */
    private Activity settle(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 60) * 1000;
        String last = "";
        for (int still = 0; still < 5 && System.currentTimeMillis() < end; ) {
            Activity shown = tick(activity);
            String texts = dump(topWindow(shown), "");
            boolean working = shown != activity || ProcessHandle.current().children().findAny().isPresent();
            still = working || !texts.equals(last) ? 0 : still + 1;
            last = texts;
            activity = shown;
        }
        return activity;
    }

    /**
     * 100 ms of real time (the main looper's clock with it): permission requests are answered,
     * toasts are printed, started services run, files written on the storage go into the media
     * store, and a started screen is followed (returned).
     */
    private Activity tick(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
        answerPermissions(activity);
        for (List<Toast> shown = shadowOf(app).getShownToasts(); toasts < shown.size(); toasts++) {
            System.out.println("[start] toast       = " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            String name = service.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
            }
            services.get(name).withIntent(service).startCommand(0, services.size());
        }
        if (!ProcessHandle.current().children().findAny().isPresent()) index(Environment.getExternalStorageDirectory(), open());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) System.out.println("[start] opens       = " + next + " (outside the app)");
        } else if (next != null) {
            System.out.println("[start] opens       = " + next.getComponent().getClassName());
            Request request = null;
            for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.filterEquals(next)) request = new Request(activity, r.intent);
            }
            Activity opened = launch(next, request == null ? null : activity.getComponentName());
            if (request != null) requests.put(opened, request);
            return opened;
        }
        if (activity.isFinishing() && screens.stream().skip(1).anyMatch(screen -> !screen.get().isFinishing())) {
            screens.pop().pause().stop().destroy();
            while (screens.peek().get().isFinishing()) screens.pop().destroy();
            Activity below = screens.peek().restart().get();
            Request request = requests.remove(activity);
            if (request != null && request.by() == below) {
                shadowOf(below).receiveResult(request.intent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            screens.peek().resume();
            System.out.println("[start] back to     = " + below.getClass().getName());
            return below;
        }
        return activity;
    }

    /**
     * As a device's storage does (FUSE): a file written on the shared storage goes to the media
     * scanner once closed (no ffmpeg runs, and this process holds it open no more).
     */
    private void index(File dir, Set<Path> open) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String stamp = file.length() + "@" + file.lastModified();
            if (file.isDirectory()) {
                index(file, open);
            } else if (!open.contains(file.toPath()) && !stamp.equals(indexed.put(file, stamp))) {
                MediaScannerConnection.scanFile(app, new String[]{file.getPath()}, null, null);
            }
        }
    }

    /** The files this process holds open (Linux). */
    private static Set<Path> open() throws IOException {
        Set<Path> open = new HashSet<>();
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    open.add(Files.readSymbolicLink(fd));
                } catch (IOException closed) {
                    // closed since listed
                }
            }
        }
        return open;
    }

    /** As the system's permission dialog: the app's last request, once, allowed or refused, and its answer. */
    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) return;
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
        System.out.println("[start] permissions = " + String.join(" ", request.requestedPermissions) + (allow ? " allowed" : " refused"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The popup window shown, or null. */
    private static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The shown popup window, else the shown dialog, else the screen. */
    private static View topWindow(Activity activity) {
        PopupWindow popup = shownPopup();
        if (popup != null) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    /** The shown views with that id, in tree order. */
    private static void find(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private static void save(View root) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("start.png", "target/screens/start.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[start] screenshot  = " + out.getAbsolutePath() + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    /** The files under the app's folder, with their media length, copied to the same place under out. */
    private static void saved(File file, Path root, Path out) throws Exception {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) saved(child, root, out);
        } else if (file.isFile()) {
            Path copy = out.resolve(root.relativize(file.toPath())).toAbsolutePath();
            Files.createDirectories(copy.getParent());
            Files.copy(file.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
            String length;
            try {
                length = AppTest.duration(file) + " s";
            } catch (Exception | AssertionError notMedia) {
                length = "not media";
            }
            System.out.println("[start] saved       = " + file + " (" + file.length() + " bytes, " + length + ") -> " + copy);
        }
    }

    /** The shown views with an id or a text, one a line. */
    private static String dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " @" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        StringBuilder out = new StringBuilder();
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append("[start] ").append(indent).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.append(dump(g.getChildAt(i), indent + "  "));
        }
        return out.toString();
    }
}
