/*
 * Tests the gates Home puts in front of each tile: the one-time permission explanations, the
 * free-use quota kept per tag, the VIP guide and what opens the cut again. Each test agrees to the
 * privacy terms and starts Home. Taps then either start the picker, read through nextScreen and
 * screen, or show a dialog read through ShadowDialog. Uses are spent directly with
 * consumeBaseTime. The last test also signs in, runs a VIP edit with BaseRalleTiaActivityTest's
 * helpers, drops the VIP level and starts a trial.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.LocalConfig;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.PermissionRequestAlertDialog;
import com.welremex.audio.editor.cn.dialog.VipGuideDialog;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;
import app.ralletia.storage.FreeUseQuota;
import app.ralletia.storage.LicenseManager;

/** Home's gates: the permission explanation, the free quota per tag, VIP and the trial. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {
    @After
    public void resetSwitches() {
        // adEnabled is static and the last test turns it on, so it is reset here to keep later
        // tests from seeing it on.
        AppConstants.adEnabled = false;
    }

    private static String screen(Intent intent) {
        // The short class name is relative to the app package; it is null when nothing was
        // started, so asserts can compare with null.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Three cuts spent, as the cut screen's costTime does after each finished edit. */
    private static void spendThreeCuts() {
        for (int i = 0; i < 3; i++) BeanFactory.getBean(FreeUseQuota.class).consumeBaseTime("cut");
    }

    @Test
    public void eachPermissionKindIsExplainedOnceAndTheFeatureRunsAsTheCodeSays() {
        privacyAgreed();
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home.findViewById(R.id.btn_audio_cut));
        // With storage not yet granted, the cut tile shows the explanation dialog first.
        PermissionRequestAlertDialog storage = (PermissionRequestAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开启手机“存储权限”", storage.titlePermission.getText().toString());
        tap(storage.findViewById(R.id.btn_ok));
        assertArrayEquals(AppConstants.STORAGE_PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the request both as the requested permission set and as a started
        // ACTION_REQUEST_PERMISSIONS activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextScreen(home).getAction());
        grant(AppConstants.STORAGE_PERMISSIONS);
        // The callback is called by hand, as the system would after the user allows, with one
        // PERMISSION_GRANTED (0) for each permission.
        home.onRequestPermissionsResult(home.STORAGE_PERMISSION_CODE, AppConstants.STORAGE_PERMISSIONS, new int[]{0, 0});
        Intent picker = nextScreen(home);
        assertEquals(".activity.AudioSelectActivity", screen(picker));
        assertEquals(1000, picker.getIntExtra("functionType", -1));
        assertTrue(new File(AppConstants.editPath).isDirectory());
        assertTrue(new File(AppConstants.recordPath).isDirectory());
        // After the grant, the edit and record folders and the quota's properties file exist under
        // basePath.
        assertTrue(new File(AppConstants.basePath, ".Android/shlae.properties").isFile());

        // storage taken back: no second explanation, and pitch stops with its own notice
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppConstants.STORAGE_PERMISSIONS);
        tap(home.findViewById(R.id.btn_audio_pitch));
        // The latest dialog is still the storage one, so no second explanation was shown.
        assertSame(storage, ShadowDialog.getLatestDialog());
        assertEquals("缺少存储权限,请前往系统设置页开启本APP相关所需权限", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(home));

        // the record kind is explained on its own; declining still opens the recorder
        tap(home.findViewById(R.id.btn_audio_record));
        PermissionRequestAlertDialog record = (PermissionRequestAlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(storage, record);
        assertEquals("开启手机“存储权限和录音权限”", record.titlePermission.getText().toString());
        tap(record.findViewById(R.id.btn_cancel));
        // Declining the record kind still leads to the recorder.
        assertEquals(".activity.AudioRecordActivity", screen(nextScreen(home)));
    }

    @Test
    public void theFourthCutIsRefusedWhileOtherTagsKeepTheirUses() {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        HomeActivity home = start(HomeActivity.class, new Intent());
        for (int i = 0; i < 3; i++) {
            tap(home.findViewById(R.id.btn_audio_cut));
            assertEquals(".activity.AudioSelectActivity", screen(nextScreen(home)));
            // Each use is spent by hand after the picker opens, since no edit actually runs here.
            BeanFactory.getBean(FreeUseQuota.class).consumeBaseTime("cut");
        }
        tap(home.findViewById(R.id.btn_audio_cut));
        // The fourth tap starts nothing and shows the VIP guide instead.
        assertNull(nextScreen(home));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof VipGuideDialog && guide.isShowing());
        tap(guide.findViewById(R.id.btn_close));

        tap(home.findViewById(R.id.btn_audio_concat));
        // Concat keeps its own count, untouched by the cut uses, so it still opens, with
        // functionType 1001.
        assertEquals(1001, nextScreen(home).getIntExtra("functionType", -1));

        // the counts are kept in shlae.properties under the base folder: a new start reads them back
        FreeUseQuota nextStart = new FreeUseQuota();
        // A fresh FreeUseQuota loads the same properties file through LocalConfig and then
        // loadUsage; it must see cut spent and concat not.
        LocalConfig.loadFile(FreeUseQuota.configFileName, new File(AppConstants.basePath, ".Android/shlae.properties").getPath());
        nextStart.loadUsage();
        assertTrue(nextStart.isExhausted("cut"));
        assertFalse(nextStart.isExhausted("concat"));
    }

    @Test
    public void theGuideGivesNoFreeVideoUseWhileVipDaysOrATrialOpenTheCut() throws Exception {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        AppConstants.adEnabled = true;
        HomeActivity home = start(HomeActivity.class, new Intent());
        spendThreeCuts();
        tap(home.findViewById(R.id.btn_audio_cut));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_go_login).getVisibility());
        tap(guide.findViewById(R.id.btn_watch_video));
        // The ad comes back with the busy-network toast and grants no use, so the cut still does
        // not open.
        waitFor("the ad's answer", () -> "网络繁忙,请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertNull(nextScreen(home));

        // signing in from the guide: the server knows this user with VIP days
        serverGrantsVipDays("standin-wechat-uid-0001", 30);
        tap(home.findViewById(R.id.btn_audio_cut));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_login));
        Dialog login = ShadowDialog.getLatestDialog();
        // btn_check is tapped before the login button.
        tap(login.findViewById(R.id.btn_check));
        tap(login.findViewById(R.id.btn_wechat_login));
        LicenseManager license = BeanFactory.getBean(LicenseManager.class);
        // Sign-in finishes later, so the test waits until the license reports entitlement.
        waitFor("sign-in and VIP days", license::isEntitled, 15);
        tap(home.findViewById(R.id.btn_audio_cut));
        assertEquals(".activity.AudioSelectActivity", screen(nextScreen(home)));
        // and a VIP user's edit spends no free use
        AudioCutActivity cut = BaseRalleTiaActivityTest.openEditor(R.id.btn_audio_cut, AudioCutActivity.class, BaseRalleTiaActivityTest.source("song.mp3", 10));
        for (int i = 0; i < 5; i++) cut.findViewById(R.id.btn_end_mina).performClick();
        cut.findViewById(R.id.btn_save_select).performClick();
        BaseRalleTiaActivityTest.result(cut);
        // Still 0 after a finished VIP edit: the count left by spendThreeCuts is unchanged.
        assertEquals(0, BeanFactory.getBean(FreeUseQuota.class).getTotalUsage("cut"));

        // VIP days run out: a signed-in user is not offered the login again
        license.setUserLevel(0);
        tap(home.findViewById(R.id.btn_audio_cut));
        assertNull(nextScreen(home));
        // A signed-in user gets the guide without the login button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_login).getVisibility());

        // the trial a watched video would grant opens the cut
        license.startTrial();
        tap(home.findViewById(R.id.btn_audio_cut));
        assertEquals(".activity.AudioSelectActivity", screen(nextScreen(home)));
    }

    /** The backend stand-in's user for the stand-in WeChat profile, made beforehand with VIP days. */
}
