/*
 * Opens the about screen from the user screen's row and checks the app name and version labels
 * against fixed strings.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends AppTest {

    @Test
    public void aboutUsRowShowsTheAppNameAndVersion() {
        // The user screen needs no extras; the about row's click must start the next screen, which
        // is then built from that same intent.
        UserActivity user = start(UserActivity.class, new Intent());
        user.findViewById(R.id.item_about_us).performClick();
        AboutUsActivity screen = start(AboutUsActivity.class, nextScreen(user));

        assertEquals("音频剪辑", ((TextView) screen.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本 1.0.0", ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());
    }
}
