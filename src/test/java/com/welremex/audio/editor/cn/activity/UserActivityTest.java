/*
 * Drives the account screen end to end against the test backend: sign-in through the login guide
 * dialog, the profile and VIP display that follows, log out, and the account-delete request. Most
 * tests first call privacyAgreed() from the shared base. They then open the screen directly with
 * start(), or through HomeActivity, taking each launched intent with nextScreen(). signIn() is the
 * common path: it completes a real sign-in, waits on the UserConfig bean's logged-in flag and
 * returns the controller, so a test can pause and resume the screen to make it refresh. Assertions
 * read state straight from BeanFactory beans and AppPreferences, as well as from the views.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.AccountDeleteDialog;
import com.welremex.audio.editor.cn.dialog.AccountHandleConfirmDialog;
import com.welremex.audio.editor.cn.dialog.AccountLoginGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.storage.AppPreferences;
import app.ralletia.storage.LicenseManager;
import app.ralletia.storage.UserConfig;

/** My account: WeChat sign-in (privacy tick), the profile and VIP days, log out, the account-delete request. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest extends AppTest {
    /** The uid in the Umeng share stand-in's wechat-profile.properties. */
    static final String PROFILE_UID = "standin-wechat-uid-0001";

    /**
     * Runs every task queued on the main looper, so handlers a click posted have taken effect
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the view under that id is not a TextView.
     */
    private static String text(UserActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Home's "mine" button, then the account row, the privacy tick and WeChat. */
    private static ActivityController<UserActivity> signIn() throws Exception {
        privacyAgreed();
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.btn_mine).performClick();
        // setup() runs create, start and resume on the screen Home launched; the controller is
        // kept so callers can cycle the lifecycle later.
        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class, nextScreen(home)).setup();
        UserActivity mine = screen.get();
        // Before any sign-in the name field shows the signed-out label, which confirms the sign-in
        // below starts from a clean state.
        assertEquals("点击登录", text(mine, R.id.user_name));

        mine.findViewById(R.id.user_label).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AccountLoginGuideDialog);
        // The privacy tick must be checked before the sign-in button is pressed; the refusal test
        // below shows what happens without it.
        dialog.findViewById(R.id.btn_check).performClick();
        dialog.findViewById(R.id.btn_wechat_login).performClick();
        // Sign-in finishes off the main thread, so the logged-in flag is polled with a limit of 20
        // rather than checked once.
        waitFor("sign-in", BeanFactory.getBean(UserConfig.class)::isLoggedIn, 20);
        nextScreen(mine);
        return screen;
    }

    @Test
    public void signingInWithoutThePrivacyTickIsRefused() {
        privacyAgreed();
        UserActivity mine = start(UserActivity.class, new Intent());
        mine.findViewById(R.id.user_label).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_wechat_login).performClick();
        nextScreen(mine);

        // A refused sign-in shows only a toast: the guide dialog stays open, and neither the
        // logged-in flag nor auto-login is set.
        assertEquals("请先阅读并勾选“同意《用户协议》和《隐私政策》”", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(BeanFactory.getBean(UserConfig.class).isLoggedIn());
        assertFalse(AppPreferences.isAutoLogin());
    }

    @Test
    public void aSignInTheServerDoesNotAnswerEndsInFailure() throws Exception {
        privacyAgreed();
        // With the backend stopped the sign-in request cannot be answered; the failure toast is
        // the signal to stop waiting, and the progress dialog must already be cleared by then.
        backend.stop();
        UserActivity mine = start(UserActivity.class, new Intent());
        mine.findViewById(R.id.user_label).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_check).performClick();
        dialog.findViewById(R.id.btn_wechat_login).performClick();
        waitFor("the failure", () -> "登录失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertNull(mine.progressDialog);
        assertFalse(BeanFactory.getBean(UserConfig.class).isLoggedIn());
    }

    @Test
    public void clearingTheSignInStateStartsNoSignIn() {
        privacyAgreed();
        UserActivity mine = start(UserActivity.class, new Intent());
        // Clearing the logging-in state on a screen that never started a sign-in must not create a
        // progress dialog.
        mine.loginManager.setLoggingIn(false);
        assertNull(mine.progressDialog);
    }

    @Test
    public void signInShowsTheProfileNotVipThenTheDaysTheServerReports() throws Exception {
        ActivityController<UserActivity> screen = signIn();
        UserActivity mine = screen.get();
        // Right after sign-in the server has granted no VIP: the name shows with its ID, the badge
        // is visible but grey-tinted by a colour filter, and the days text is hidden.
        assertEquals("测试用户（ID:1000）", text(mine, R.id.user_name));
        ImageView badge = mine.findViewById(R.id.vip_state_img);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertNotNull("grey badge: not VIP", badge.getColorFilter());
        assertEquals(View.GONE, mine.findViewById(R.id.vip_time_text).getVisibility());
        assertFalse(BeanFactory.getBean(LicenseManager.class).isEntitled());
        // Sign-in also turns on auto-login and stores the user under the profile's uid.
        assertTrue(AppPreferences.isAutoLogin());
        assertEquals(PROFILE_UID, AppPreferences.getUserData().getUid());

        // Granting 3 days on the server changes nothing on screen by itself; pause then resume
        // makes the screen refresh, after which the entitlement flag, the days text and the
        // untinted badge all follow.
        serverGrantsVipDays(PROFILE_UID, 3);
        screen.pause().resume();
        waitFor("VIP refresh", () -> BeanFactory.getBean(LicenseManager.class).isEntitled(), 20);
        assertEquals("VIP有效期 : 3 天", text(mine, R.id.vip_time_text));
        assertNull(badge.getColorFilter());
    }

    @Test
    public void logOutClearsTheUserAndTheSilentSignIn() throws Exception {
        UserActivity mine = signIn().get();
        // Log out is asynchronous; once the flag drops, the name returns to the signed-out label,
        // the logout button is hidden, and auto-login and the stored user are cleared.
        mine.findViewById(R.id.btn_logout).performClick();
        waitFor("log out", () -> !BeanFactory.getBean(UserConfig.class).isLoggedIn(), 20);
        nextScreen(mine);

        assertEquals("点击登录", text(mine, R.id.user_name));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(AppPreferences.isAutoLogin());
        assertNull(AppPreferences.getUserData());
    }

    @Test
    public void accountDeleteRequestNeedsTheConfirmWord() throws Exception {
        UserActivity mine = signIn().get();
        mine.findViewById(R.id.item_delete).performClick();
        // The delete item launches AccountDeleteInfoActivity, which the test then builds from that
        // very intent.
        Intent next = nextScreen(mine);
        assertEquals(AccountDeleteInfoActivity.class.getName(), next.getComponent().getClassName());
        AccountDeleteInfoActivity info = Robolectric.buildActivity(AccountDeleteInfoActivity.class, next).setup().get();

        // A request first shows a confirm dialog, and only confirming it opens the delete dialog
        // with its input field.
        info.findViewById(R.id.btn_request_delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountHandleConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle(); // ButterKnife takes the next click once the main thread has run
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(delete instanceof AccountDeleteDialog);

        // Toasts are reset so that the count checked after the wrong word reflects only that
        // attempt.
        ShadowToast.reset();
        ((EditText) delete.findViewById(R.id.confirm_input)).setText("注销");
        // A partial word is rejected inline: the alert text is set, no toast is shown, and the
        // dialog stays open.
        delete.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("输入有误，请重新输入", ((TextView) delete.findViewById(R.id.tv_input_alert)).getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(delete.isShowing());

        ((EditText) delete.findViewById(R.id.confirm_input)).setText("注销账号");
        // The full confirm word closes the dialog, shows the success toast and finishes the info
        // screen.
        delete.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("申请成功,我们将会在15个工作日内帮您处理，期间仍可正常登录", ShadowToast.getTextOfLatestToast());
        assertFalse(delete.isShowing());
        assertTrue(info.isFinishing());
    }
}
