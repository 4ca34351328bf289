/*
 * Walks the permission list from the user screen with only storage granted beforehand, so one
 * screen shows both the granted and the "去设置" state. The test reads each row's label and colour,
 * then checks the system-settings intent that a tap starts. The same controller is then taken
 * through pause, stop, restart and resume, with only the phone grant changed in between. That
 * shows the rows are recomputed when the screen comes back, not fixed when it is created.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** UserActivity's 权限管理 row: the three permissions as granted or "去设置"; a tap opens the app's system settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionMgrActivityTest extends AppTest {

    /**
     * Each permission row is an included item layout, and its label text and colour live in the
     * nested item_content view, so the lookup goes row id first, then item_content; a row id
     * missing from the layout makes the second findViewById throw NullPointerException.
     */
    private static TextView state(PermissionMgrActivity screen, int row) {
        return screen.findViewById(row).findViewById(R.id.item_content);
    }

    @Test
    public void listShowsGrantedAndDeniedAndOpensAppSettingsAndUpdatesOnReturn() {
        // Only the two storage permissions are granted, which leaves record and phone denied for
        // the first read.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserActivity user = start(UserActivity.class, new Intent());
        user.findViewById(R.id.item_permission_mgr).performClick();
        Intent intent = nextScreen(user);
        assertEquals(PermissionMgrActivity.class.getName(), intent.getComponent().getClassName());

        // Built with a controller instead of the start helper so that this same instance can later
        // be paused, stopped, restarted and resumed.
        ActivityController<PermissionMgrActivity> controller = Robolectric.buildActivity(PermissionMgrActivity.class, intent).setup();
        PermissionMgrActivity screen = controller.get();
        assertEquals("已授权", state(screen, R.id.storage_permission_label).getText().toString());
        // Granted rows use the colour parsed from the hex string; denied rows stay white, checked
        // here on the phone row.
        assertEquals(Color.parseColor("#ffe96c"), state(screen, R.id.storage_permission_label).getCurrentTextColor());
        assertEquals("去设置", state(screen, R.id.record_permission_label).getText().toString());
        assertEquals("去设置", state(screen, R.id.phone_permission_label).getText().toString());
        assertEquals(Color.WHITE, state(screen, R.id.phone_permission_label).getCurrentTextColor());

        screen.findViewById(R.id.phone_permission_label).performClick();
        // Tapping a denied row starts the system app-details screen for this package, addressed
        // with a package-scheme Uri built from the package name.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", screen.getPackageName(), null), settings.getData());

        // the user grants the phone permission there and comes back
        controller.pause().stop();
        // Granting while the screen is stopped stands in for the user changing it in system
        // settings; the activity is not recreated, so the new label must come from the restart or
        // resume path.
        grant(Manifest.permission.READ_PHONE_STATE);
        controller.restart().resume();
        assertEquals("已授权", state(screen, R.id.phone_permission_label).getText().toString());
        // Record is still denied after the return, so the refresh reflects each row's own grant
        // state rather than flipping every row.
        assertEquals("去设置", state(screen, R.id.record_permission_label).getText().toString());
    }
}
