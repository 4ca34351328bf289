package com.welremex.audio.editor.cn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.activity.HomeActivity;
import com.welremex.audio.editor.cn.activity.SplashActivity;
import com.welremex.audio.editor.cn.domian.PlatformItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ApiClient;
import app.ralletia.storage.AppPreferences;
import app.ralletia.storage.LicenseManager;
import app.ralletia.storage.UserConfig;

/** The silent WeChat re-login at start, then the VIP refresh. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest extends AppTest {
    private static final String UID = "earlier-wechat-uid";


    /** What an earlier WeChat sign-in left: the user on the server (with VIP days set from test code) and the stored profile. */
    private void signedInOnAnEarlierStart(boolean autoLogin, int vipDays) throws Exception {
        new ApiClient().unAuthLogin(1, UID);
        serverGrantsVipDays(UID, vipDays);

        PlatformItem item = new PlatformItem();
        item.setUid(UID);
        item.setName("老用户");
        item.setSType(1);
        AppPreferences.setUserData(item);
        AppPreferences.setAutoLogin(autoLogin);
    }

    /** The launcher start up to Home, then the service it started. */
    private static void newStart() {
        privacyAgreed();
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(HomeActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UserService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UserService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void aNewStartSignsInSilentlyAndRefreshesVip() throws Exception {
        signedInOnAnEarlierStart(true, 30);
        newStart();
        LicenseManager vip = BeanFactory.getBean(LicenseManager.class);
        waitFor("silent sign-in and VIP refresh", vip::isEntitled, 20);
        assertEquals("老用户", BeanFactory.getBean(UserConfig.class).getUser().getName());
        assertEquals(30, vip.getUserLevel());
    }

    @Test
    public void afterLogOutANewStartStaysSignedOut() throws Exception {
        signedInOnAnEarlierStart(false, 30);
        newStart();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BeanFactory.getBean(UserConfig.class).isLoggedIn());
    }
}
