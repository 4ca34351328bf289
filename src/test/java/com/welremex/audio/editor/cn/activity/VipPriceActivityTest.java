/*
 * Tests the VIP price screen and the payment flow against the test backend. Prices come from the
 * backend, or from a JSON file named by the backend.prices property, and tapping a row signs in if
 * needed before opening the payment screen. Its result is handed back to the price screen. No
 * order is ever paid, so assertNoVip() checks that no success dialog was shown and the license
 * stays unentitled. ordersOnServer() counts the backend's orders by reading its private orders map
 * through reflection. resetSwitches() clears the property after each test so that later tests see
 * the default prices.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.commons.event.ActionEvent;
import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.PaySuccessDialog;
import com.welremex.audio.editor.cn.utils.VerifyUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.backend.BackendServer;
import app.core.audio.editor.shared.pay.AliPayResultParser;
import app.ralletia.storage.LicenseManager;
import app.ralletia.storage.UserConfig;

/** The VIP prices, buying with WeChat Pay or Alipay (never paid here), the pay-result rules. */
@RunWith(RobolectricTestRunner.class)
public class VipPriceActivityTest extends AppTest {
    @After
    public void resetSwitches() {
        System.clearProperty("backend.prices");
    }

    private static RecyclerView priceList(VipPriceActivity vip) throws Exception {
        RecyclerView list = vip.findViewById(R.id.vip_price_list_view);
        // Prices load asynchronously, so the list is polled until it holds at least one row.
        waitFor("prices", () -> list.getAdapter().getItemCount() > 0, 20);
        nextScreen(vip);
        return list;
    }

    /** The payment screen the row opened: pick the way (or keep Alipay), buy, and hand its result back. */
    private static void payWith(VipPriceActivity vip, int way) {
        // The tapped row must have launched VipPaymentActivity; a way of 0 skips the choice, and
        // the payment result is forwarded as onActivityResult would forward it.
        Intent pay = nextScreen(vip);
        assertEquals(VipPaymentActivity.class.getName(), pay.getComponent().getClassName());
        VipPaymentActivity payment = start(VipPaymentActivity.class, pay);
        if (way != 0) payment.findViewById(way).performClick();
        payment.findViewById(R.id.tv_buy).performClick();
        shadowOf(vip).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    private int ordersOnServer() throws Exception {
        // Throws NoSuchFieldException if BackendServer has no field of that name.
        Field orders = BackendServer.class.getDeclaredField("orders");
        orders.setAccessible(true);
        return ((Map<?, ?>) orders.get(backend)).size();
    }

    private static void assertNoVip() {
        // Checks every dialog shown so far, not only the latest, so a success dialog that was
        // already dismissed still counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof PaySuccessDialog);
        assertFalse(BeanFactory.getBean(LicenseManager.class).isEntitled());
    }

    @Test
    public void buyingSignsInFirstThenEndsUnpaidEitherWay() throws Exception {
        privacyAgreed();
        VipPriceActivity vip = start(VipPriceActivity.class, new Intent());
        RecyclerView list = priceList(vip);

        // not signed in: the tap signs in with WeChat, then goes on to the payment screen
        list.getChildAt(0).findViewById(R.id.item_root).performClick();
        waitFor("sign-in", BeanFactory.getBean(UserConfig.class)::isLoggedIn, 20);
        payWith(vip, R.id.item_pay_wechat);
        // The WeChat Pay attempt is over once the progress dialog is cleared.
        waitFor("WeChat Pay unpaid", () -> vip.progressDialog == null, 20);
        // even WeChat's "paid" result leaves no VIP while the server says the order is unpaid
        EventBus.getDefault().post(new ActionEvent(1001));
        // The sleep and the looper idle let whatever the event starts run its course before the
        // check.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNoVip();

        list.getChildAt(0).findViewById(R.id.item_root).performClick();
        payWith(vip, 0);
        waitFor("Alipay unpaid", () -> vip.progressDialog == null, 30);
        assertNoVip();
        // Two orders, one per attempt, exist on the server, and neither unpaid attempt showed a
        // failure toast.
        assertEquals(2, ordersOnServer());
        assertEquals("no failure notice", 0, ShadowToast.shownToastCount());
        // my account shows who signed in on this screen
        UserActivity mine = start(UserActivity.class, new Intent());
        assertEquals("测试用户（ID:1000）", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void priceListLeavesOutLifetimeTheButtonOpensThePurchaseNotesAndAFailedListClosesTheScreen() throws Exception {
        File prices = File.createTempFile("vip-prices", ".json");
        prices.deleteOnExit();
        // Four prices, two of them with vip_type 3; only the type 1 and type 2 rows remain, in
        // file order.
        Files.writeString(prices.toPath(), "[{\"price\":398,\"discount\":198,\"vip_type\":3},"
                + "{\"price\":30,\"discount\":18,\"vip_type\":1},"
                + "{\"price\":498,\"discount\":298,\"vip_type\":3},"
                + "{\"price\":198,\"discount\":98,\"vip_type\":2}]");
        System.setProperty("backend.prices", prices.getPath());
        privacyAgreed();
        VipPriceActivity vip = start(VipPriceActivity.class, new Intent());
        RecyclerView list = priceList(vip);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            types.add(((TextView) list.getChildAt(i).findViewById(R.id.item_type)).getText().toString());
        }
        assertEquals(List.of("月卡", "年卡"), types);
        // the button under the list opens the purchase notes, as its label says
        Button notes = vip.findViewById(R.id.btn_purchase);
        assertEquals("购买须知", notes.getText().toString());
        notes.performClick();
        // The notes button opens a screen whose "fileName" extra is "purchase".
        assertEquals("purchase", nextScreen(vip).getStringExtra("fileName"));

        // With the backend stopped, a fresh price screen cannot load its list, so it toasts and
        // finishes itself.
        backend.stop();
        VipPriceActivity failed = start(VipPriceActivity.class, new Intent());
        waitFor("failure", failed::isFinishing, 20);
        assertEquals("获取价格列表失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAlipayStatus9000CountsAsPaid() {
        // Only status "9000" verifies as paid; every other status listed, and a null result map,
        // are refused.
        assertTrue(VerifyUtils.aliPayVerify(new AliPayResultParser(Map.of("resultStatus", "9000", "memo", "")).getResult()));
        for (String status : new String[]{"8000", "6001", "6002", "4000", "5000", ""}) {
            assertFalse(status, VerifyUtils.aliPayVerify(new AliPayResultParser(Map.of("resultStatus", status)).getResult()));
        }
        assertFalse(VerifyUtils.aliPayVerify(new AliPayResultParser(null).getResult()));
    }
}
