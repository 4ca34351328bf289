/*
 * Exercises the permission request screen from two callers: the play screen, which opens it for a
 * result depending on values kept in local storage, and the user screen through
 * startPermissionRequest. The answer helper runs one round trip. It starts the screen, checks
 * which permissions it asked the system for, and feeds back the given grant results. It then
 * passes the screen's result code and intent to the caller with receiveResult, so the caller's own
 * handling, such as its toasts, runs. A type whose permissions are already granted finishes
 * without any system request, and a bare intent finishes with RESULT_CANCELED and no data.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;
import app.ralletia.storage.DateFormatHelper;

/** The permission request screen: asks for its type's permissions and hands the answer back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest extends AppTest {

    /** Starts the screen the caller asked for, lets the user answer the system's question, returns the result to the caller. */
    private static PermissionRequestActivity answer(Activity caller, Intent request, String[] asked, int... answers) {
        PermissionRequestActivity screen = start(PermissionRequestActivity.class, request);
        // A null asked array means no system dialog is expected, so the helper goes straight to
        // checking that the screen has finished.
        if (asked != null) {
            ShadowActivity.PermissionsRequest system = shadowOf(screen).getLastRequestedPermission();
            assertArrayEquals(asked, system.requestedPermissions);
            // The answers line up with requestedPermissions by index, so the number of answers
            // must match the number of permissions the screen asked for.
            screen.onRequestPermissionsResult(system.requestCode, system.requestedPermissions, answers);
        }
        // Whatever the answer, or when no question was needed, the screen must already be
        // finishing before its result is read.
        assertTrue(screen.isFinishing());
        // Hands the screen's result to the caller as if it were returning from
        // startActivityForResult, matched on the request intent.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void playScreenAsksForThePhonePermissionOnALaterDayAndNoticesTheAnswer() throws Exception {
        // the app was first opened more than a day ago, twice so far, and one result was played today
        LocalStorage storage = BeanFactory.getBean(LocalStorage.class);
        // 25 * 3600 * 1000 ms is 25 hours, which puts the first open just over a day before now.
        storage.put("audioeditor_first_open_time", String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L));
        storage.put("audioeditor_open_times", "2");
        storage.put("audio_editor_approval_show", "true");
        // The export counter key ends with today's date in yyyy-MM-dd form from the app's
        // DateFormatHelper, so the count of 1 applies to today only.
        String today = BeanFactory.getBean(DateFormatHelper.class).formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        storage.put("audioeditor_export_times_" + today, 1);
        // A one-second tone in the edit folder gives the play screen a file to open.
        File audio = tone(new File(AppConstants.defaultBasePath, "edit/tone.mp3"), 1);

        AudioPlayActivity play = start(AudioPlayActivity.class, new Intent().putExtra("audioPath", audio.getPath()));
        ShadowActivity.IntentForResult request = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(3000, request.requestCode);
        PermissionRequestActivity screen = answer(play, request.intent, AppConstants.phonePermission, PackageManager.PERMISSION_DENIED);

        // With the phone permission denied, the explanation shown in tv_content is the screen's
        // alert_phone text.
        assertEquals(screen.alert_phone, ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        // The denial is not signalled through the result code, which stays RESULT_OK, yet the
        // caller still shows the failure toast.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageTypesAskOnlyWhatIsMissingAndAMissingTypeReturnsNothing() {
        UserActivity caller = start(UserActivity.class, new Intent());

        // 3003: storage and record; a denied one fails the whole request and the caller says so
        caller.startPermissionRequest(PermissionRequestActivity.TYPE_SDK);
        // Three answers for recordPermissions, the first two granted and the third denied; that
        // one refusal is enough for the caller's failure toast.
        answer(caller, shadowOf(caller).getNextStartedActivity(), AppConstants.recordPermissions,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("权限申请失败", ShadowToast.getTextOfLatestToast());

        // 3001 with storage already granted: no question, the answer is yes at once
        grant(AppConstants.STORAGE_PERMISSIONS);
        caller.startPermissionRequest(PermissionRequestActivity.TYPE_STORAGE);
        PermissionRequestActivity storage = answer(caller, shadowOf(caller).getNextStartedActivity(), null);
        // No system permission request was made at all.
        assertNull(shadowOf(storage).getLastRequestedPermission());
        // The result intent carries PERMISSION_REQUEST_RESULT as true; the default of false makes
        // a missing extra fail the check.
        assertTrue(shadowOf(storage).getResultIntent().getBooleanExtra(PermissionRequestActivity.PERMISSION_REQUEST_RESULT, false));

        // A bare intent with no type extra: the screen asks nothing and finishes.
        PermissionRequestActivity none = answer(caller, new Intent(caller, PermissionRequestActivity.class), null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
        assertNull(shadowOf(none).getResultIntent());
    }
}
