/*
 * Opens the splash screen's consent dialog and the user screen's login dialog, clicks their
 * PrivacyLinkSpan links, and checks which screen each click starts and which fileName extra it
 * passes. The "service" link opens PrivacyDetailsActivity and the "privacy" link opens
 * PrivacyHtmlActivity with a web address.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.activity.PrivacyDetailsActivity;
import com.welremex.audio.editor.cn.activity.PrivacyHtmlActivity;
import com.welremex.audio.editor.cn.activity.SplashActivity;
import com.welremex.audio.editor.cn.activity.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The links in the consent and login dialogs open the agreement (local text) or the privacy policy (web page). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyLinkSpanTest extends AppTest {

    /** Taps the dialog's link with the given key and returns the screen it opens. */
    private static Intent tap(Activity screen, Dialog dialog, String key) {
        TextView text = dialog.findViewById(R.id.simple_content);
        // Clicks every span whose linkText equals the key; no match clicks nothing, and the shadow
        // then returns null.
        for (PrivacyLinkSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), PrivacyLinkSpan.class)) {
            if (span.linkText.equals(key)) span.onClick(text);
        }
        // getNextStartedActivity also removes that intent from the queue, so each tap sees only
        // the activity its own click started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String fileName, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(fileName, intent.getStringExtra("fileName"));
    }

    @Test
    public void consentAndLoginLinksOpenTheAgreementAndThePolicy() {
        Activity splash = start(SplashActivity.class, new Intent());
        // Right after the splash screen starts, the consent dialog is the newest dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertOpens(PrivacyDetailsActivity.class, "service", tap(splash, consent, "service"));
        assertOpens(PrivacyHtmlActivity.class, "https://legal.example/privacy/privacy.html", tap(splash, consent, "privacy"));

        UserActivity user = start(UserActivity.class, new Intent());
        // Clicking the user label brings up the login dialog, which carries the same two links.
        user.findViewById(R.id.user_label).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertOpens(PrivacyDetailsActivity.class, "service", tap(user, login, "service"));
        assertOpens(PrivacyHtmlActivity.class, "https://legal.example/privacy/privacy.html", tap(user, login, "privacy"));
    }
}
