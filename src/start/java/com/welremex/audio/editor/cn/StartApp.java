package com.welremex.audio.editor.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.backend.BackendServer;

/**
 * Not a test: starts the app under Robolectric as a user would, with the backend stand-in
 * running. It launches the manifest's LAUNCHER activity (or -Dstart.activity=full.class.Name),
 * taps the views named in -Dstart.clicks=id1,id2 (in the dialog on top, else the screen), follows
 * the screens it opens, prints the screen it reaches with its texts and saves a PNG
 * (-Dstart.png, default target/screens/start.png).  Run: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer();
        backend.start(0);
        System.setProperty("api.base.url", backend.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            String forced = System.getProperty("start.activity", "");
            Intent intent = forced.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, forced);
            System.out.println("[start] application = " + app.getClass().getName());
            System.out.println("[start] launching   = " + intent.getComponent().getClassName());
            Activity activity = follow(launch(intent));
            for (String click : System.getProperty("start.clicks", "").split(",")) {
                if (click.isEmpty()) continue;
                View root = topWindow(activity);
                int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
                System.out.println("[start] tap @" + click + " -> " + root.findViewById(id).performClick());
                activity = follow(activity);
            }
            System.out.println("[start] screen      = " + activity.getClass().getName());
            View root = topWindow(activity);
            dump(root, "  ");
            save(root);
        } finally {
            backend.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets time pass and moves on to each screen the current one starts. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        for (int hop = 0; hop < 5; hop++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            System.out.println("[start] opens       = " + next.getComponent().getClassName());
            activity = launch(next);
        }
        return activity;
    }

    private static View topWindow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog      = " + dialog.getClass().getName());
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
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

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " @" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("[start] " + indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
