package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.anythink.core.api.ATSDK;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import commons.vendor.ads.platform.core.SdkInitializer;

/** The personalised-ad switch: handed to the ad SDK and kept for the next start of the screen and of the app. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAdSettingActivityTest extends AppTest {

    private static CheckBox box() {
        PersonalAdSettingActivity screen = start(PersonalAdSettingActivity.class, new Intent());
        assertEquals(View.GONE, screen.findViewById(R.id.personal_ad_info).findViewById(R.id.item_checkbox).getVisibility());
        return screen.findViewById(R.id.personal_ad_setting).findViewById(R.id.item_checkbox);
    }

    @Test
    public void switchGoesToTheAdSdkAndIsKeptAcrossRestarts() {
        CheckBox box = box();
        assertTrue(box.isChecked());

        box.performClick();
        assertEquals(ATSDK.NONPERSONALIZED, ATSDK.getPersonalizedAdStatus());
        assertFalse(box().isChecked());
        // the next start's SDK (personalised by default) gets the saved choice where it is set up
        ATSDK.setPersonalizedAdStatus(ATSDK.PERSONALIZED);
        SdkInitializer.init(RuntimeEnvironment.getApplication());
        assertEquals(ATSDK.NONPERSONALIZED, ATSDK.getPersonalizedAdStatus());

        box = box();
        box.performClick();
        assertEquals(ATSDK.PERSONALIZED, ATSDK.getPersonalizedAdStatus());
        assertTrue(box().isChecked());
    }
}
