/*
 * Checks that each web-backed screen loads the address its entry point supplies: the privacy page
 * from the account screen, the market page from home, and the feedback page reached through the
 * audio player's approval dialog. The loaded address is read from Robolectric's WebView shadow.
 * marketOff() resets the static market flag after each test, so it cannot leak into later ones.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.ApprovalDialog;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ralletia.AppConstants;

/** The web screens: each loads the address its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppTest {

    @After
    public void marketOff() {
        AppConstants.marketEnabled = false;
    }

    private static String loaded(WebViewActivity screen) {
        return shadowOf(screen.webView).getLastLoadedUrl();
    }

    @Test
    public void privacyMarketAndFeedbackOpenTheirPages() throws Exception {
        UserActivity user = start(UserActivity.class, new Intent());
        user.findViewById(R.id.item_privacy).performClick();
        PrivacyHtmlActivity privacy = start(PrivacyHtmlActivity.class, nextScreen(user));
        assertEquals("https://www.vendor.example/privacy/privacy.html", shadowOf(privacy.contentView).getLastLoadedUrl());

        // The market button is tested with the flag turned on.
        AppConstants.marketEnabled = true;
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.btn_market).performClick();
        PaySupportWebViewActivity market = start(PaySupportWebViewActivity.class, nextScreen(home));
        assertEquals("https://iring.diyring.cc/friend/YOUR_PARTNER_ID", loaded(market));

        // A 1-second tone in the edit folder; opening the player on it shows the approval dialog,
        // whose commit button opens feedback.
        File audio = tone(new File(AppConstants.defaultBasePath, "edit/tone.mp3"), 1);
        AudioPlayActivity play = start(AudioPlayActivity.class, new Intent().putExtra("audioPath", audio.getPath()));
        Dialog approval = ShadowDialog.getLatestDialog();
        assertTrue(approval instanceof ApprovalDialog);
        approval.findViewById(R.id.btn_commit).performClick();
        FeedBackActivity feedback = start(FeedBackActivity.class, nextScreen(play));
        assertEquals("https://support.qq.com/products/PRODUCT_ID", loaded(feedback));
    }

    @Test
    public void aWebScreenWithoutAnAddressCloses() {
        // Given only a title and no address, the feedback screen finishes during start.
        assertTrue(start(FeedBackActivity.class, new Intent().putExtra("title", "意见反馈")).isFinishing());
    }
}
