/*
 * Opens the document screen either from the user screen's service row or directly with a chosen
 * fileName extra, and checks the text views it adds to its content group. texts() reads every
 * child of content_group in order, so the assertions pick title, body and closing lines by
 * position. A name without a known document makes the screen finish with a toast and leave the
 * group empty.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The legal texts from the app's assets, picked by the "fileName" extra. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDetailsActivityTest extends AppTest {

    private static List<String> texts(PrivacyDetailsActivity screen) {
        LinearLayout group = screen.findViewById(R.id.content_group);
        List<String> texts = new ArrayList<>();
        // Each child is cast to TextView, so any other kind of view added to content_group would
        // make this throw ClassCastException.
        for (int i = 0; i < group.getChildCount(); i++) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    private static PrivacyDetailsActivity open(String fileName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyDetailsActivity.class);
        // A null name leaves the extra out entirely, which is how the default document is checked.
        if (fileName != null) intent.putExtra("fileName", fileName);
        return start(PrivacyDetailsActivity.class, intent);
    }

    @Test
    public void userAgreementRowShowsTitleItemsAndClosingLine() {
        UserActivity user = start(UserActivity.class, new Intent());
        user.findViewById(R.id.item_service).performClick();
        // The intent that the service row started is replayed to create the screen, so whatever
        // extra the row set picks the user agreement.
        PrivacyDetailsActivity screen = start(PrivacyDetailsActivity.class, nextScreen(user));

        List<String> texts = texts(screen);
        assertFalse(screen.isFinishing());
        assertEquals("用户服务协议", texts.get(0));
        assertEquals("一、服务内容", texts.get(1));
        assertTrue(texts.get(2).contains("音频剪辑工具"));
        // title, five labelled items, closing line
        assertEquals(12, texts.size());
        assertEquals("音频剪辑", texts.get(11));
    }

    @Test
    public void eachNameOpensItsFileAndAnUnknownNameClosesWithANotice() {
        // No extra and "privacy" give the same title, so the privacy policy is the default
        // document.
        assertEquals("隐私政策", texts(open(null)).get(0));
        assertEquals("隐私政策", texts(open("privacy")).get(0));

        List<String> purchase = texts(open("purchase"));
        // The purchase notice arrives as a single view that holds the title and body separated by
        // a newline, unlike the agreement, which is split over many views.
        assertEquals(1, purchase.size());
        assertTrue(purchase.get(0).startsWith("购买须知\n"));
        assertTrue(texts(open("copyright")).get(0).startsWith("版权声明\n"));

        PrivacyDetailsActivity unknown = open("terms");
        // An unknown name finishes the screen while it is being created, before any text is added.
        assertTrue(unknown.isFinishing());
        assertTrue(texts(unknown).isEmpty());
        assertEquals("加载文件异常", ShadowToast.getTextOfLatestToast());
    }
}
