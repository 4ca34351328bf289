/*
 * Drives the app's start through Robolectric: it resolves the launcher intent, builds
 * SplashActivity from it, answers the privacy dialog and checks which screen is started next. The
 * first test agrees to consent, checks analytics init, the home tiles and the market button, then
 * launches again to see the dialog skipped. The second test declines and traps System.exit with a
 * temporary SecurityManager.
 */
package com.welremex.audio.editor.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.commonsdk.UMConfigure;
import com.welremex.audio.editor.cn.activity.HomeActivity;
import com.welremex.audio.editor.cn.activity.SplashActivity;
import com.welremex.audio.editor.cn.dialog.PrivacyDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher, privacy consent, home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * Resolves the package's launch intent, asserts it points at SplashActivity and runs that
     * activity through setup with the intent, so the test follows the same path a launcher tap
     * takes.
     */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Collects the text of every TextView in the tree depth-first, a parent before its children; a
     * view that is neither a TextView nor a ViewGroup gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void firstStartAsksConsentThenHomeShowsTheTilesAndSecondStartSkipsIt() {
        // Clearing the flag makes this launch behave as in a fresh process, so the consent dialog
        // is shown rather than skipped.
        UMConfigure.isInit = false; // a new process
        Activity splash = launch();
        assertFalse(UMConfigure.getInitStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(UMConfigure.getInitStatus()); // the analytics are set up in full only now
        Intent home = nextScreen(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        List<String> tiles = texts(homeActivity.getWindow().getDecorView());
        for (String tile : new String[]{"音频裁剪", "音频合并", "音频降噪", "视频提取音频", "音频变调", "环境音效", "声场效果", "空间效果", "我的工作室"}) {
            assertTrue(tile + " in " + tiles, tiles.contains(tile));
        }
        // a week after packing the ads switch is on, and the ringtone market with it
        assertEquals(View.VISIBLE, homeActivity.findViewById(R.id.btn_market).getVisibility());

        // Dropping the recorded dialogs lets the null check below see only what the second launch
        // shows; the consent stored by the agree tap must send it straight to home.
        ShadowDialog.reset();
        Activity second = launch();
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertEquals(HomeActivity.class.getName(), nextScreen(second).getComponent().getClassName());
    }

    @Test
    public void decliningConsentEndsTheApp() {
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The replacement manager turns System.exit into a SecurityException after storing the
        // status; its empty checkPermission lets every other check pass, including restoring the
        // previous manager.
        SecurityManager previous = System.getSecurityManager();
        // Starts at -1, so a 0 afterwards proves exit was called with status 0.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.btn_not_agree).performClick();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            // Restored in finally so that a failing click cannot leave exit trapped for later
            // tests.
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertFalse(dialog.isShowing());
        assertNotNull(splash);
    }
}
