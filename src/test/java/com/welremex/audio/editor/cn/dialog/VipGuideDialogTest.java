package com.welremex.audio.editor.cn.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;
import app.ralletia.storage.FreeUseQuota;
import app.ralletia.storage.LicenseManager;

/** "Watch a video" when the free uses are spent: the ad network has no ad, so no trial is granted. */
@RunWith(RobolectricTestRunner.class)
public class VipGuideDialogTest extends AppTest {

    @After
    public void adsOff() {
        AppConstants.adEnabled = false;
    }

    @Test
    public void watchingAVideoGrantsNothing() {
        privacyAgreed();
        grant(AppConstants.STORAGE_PERMISSIONS);
        AppConstants.adEnabled = true; // the ad switch of an ad-on start (remote config or the date rule)
        LicenseManager vip = BeanFactory.getBean(LicenseManager.class);
        for (int i = 0; i < 3; i++) BeanFactory.getBean(FreeUseQuota.class).consumeBaseTime("cut");

        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.btn_audio_cut).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main thread has run
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof VipGuideDialog);
        guide.findViewById(R.id.btn_watch_video).performClick();

        assertNull("the cut screen stays shut", nextScreen(home));
        assertEquals("网络繁忙,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isTrialActive());
        assertFalse(vip.isEntitled());
    }
}
