/*
 * Checks the WeChat payment path from the order page to the result screen. payFromPage builds
 * DpH5Activity on an order-detail URL, calls getWXPay through the dpjs bridge, and returns the
 * intent the page started toward WXPayEntryActivity. Each test builds the result screen, or the
 * demo screen, from that intent. StandInWxApi's static paid flag decides which answer arrives, and
 * tearDown resets it so an earlier paid test cannot leak into the next one.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.wxapi.WXPayEntryActivity;
import com.dravelia.pifa.wxapi.WXPayEntryActivityDemo;
import com.dravelia.stub.StubRestServer;
import com.tencent.mm.sdk.openapi.StandInWxApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WeChat payment from a page's getWXPay, answered to WXPayEntryActivity (and the demo screen). */
@RunWith(RobolectricTestRunner.class)
public class WxPayTest {

    private StubRestServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("tok-buyer-1", "13800000001");
    }

    @After
    public void tearDown() {
        // The flag is static, so it would otherwise survive into the next test; unpaid is the
        // default the first test relies on.
        StandInWxApi.setAnswerPaid(false);
    }

    /** The page asks to pay order 1001; answers what WeChat sent back to the app. */
    private Intent payFromPage() {
        // Besides returning the intent, this checks that the page stored orderId 1001 in
        // PreferenceStore before leaving. The result screens are built later with no order id in
        // their intent extras from this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DpH5Activity.class)
                .putExtra("url", ApiUrls.orderDetailUrl + "?orderId=1001");
        DpH5Activity page = Robolectric.buildActivity(DpH5Activity.class, intent).setup().get();
        TestSupport.callPage(page.webView, "{\"method\":\"getWXPay\",\"params\":{\"orderId\":\"1001\"}}");
        // The page starts its next activity only after the request it sends for getWXPay is
        // answered, so this waits up to 5 s for it.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("1001", PreferenceStore.getInstance().getString("orderId"));
        assertEquals(WXPayEntryActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidAnswerShowsCancelDialogAndLoadsOrder() {
        // With the flag unset the answer is a cancel: the title, a dialog and the result label all
        // show the cancel text, and the paid amount is 0.00.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payFromPage()).setup().get();
        assertEquals("支付取消", entry.getSupportActionBar().getTitle().toString());
        assertEquals("支付取消", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The consignee name arrives from an order request made after the screen opens, so it is
        // waited for.
        assertTrue(TestSupport.idleUntil(() -> text(entry, R.id.pay_success_result_consignee_name_tv).contains("李小明"), 5000));
        assertEquals("支付取消", text(entry, R.id.pay_success_or_failur_tv));
        assertEquals("0.00", text(entry, R.id.pay_success_actual_payment_tv));
    }

    @Test
    public void paidAnswerShowsAmountLessCouponAndBackGoesToMainScreen() {
        StandInWxApi.setAnswerPaid(true);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payFromPage()).setup().get();
        assertEquals("支付成功", entry.getSupportActionBar().getTitle().toString());
        // The paid amount shown is the order amount minus the coupon, as served by the stub's seed
        // order.
        assertTrue(TestSupport.idleUntil(() -> "¥ 110.50".equals(text(entry, R.id.pay_success_actual_payment_tv)), 5000));
        assertEquals("收货人：李小明", text(entry, R.id.pay_success_result_consignee_name_tv));
        assertEquals("13800000001", text(entry, R.id.pay_success_result_consignee_mobile_tv));

        // Back on the paid screen finishes it and opens DpMainActivity, rather than returning to
        // the order page.
        entry.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(entry.isFinishing());
        assertEquals(DpMainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void demoScreenAsksForOrderAndOpensOrderPage() {
        StandInWxApi.setAnswerPaid(true);
        // setClass keeps the payment answer's extras and action and only retargets them to the
        // demo screen.
        Intent answer = payFromPage().setClass(RuntimeEnvironment.getApplication(), WXPayEntryActivityDemo.class);
        WXPayEntryActivityDemo demo = Robolectric.buildActivity(WXPayEntryActivityDemo.class, answer).setup().get();
        // Waits for two buyerOrderDetail requests and checks that the later one carries order
        // 1001.
        assertTrue(TestSupport.idleUntil(() -> server.requestsFor("H5OrderApiService", "buyerOrderDetail").size() == 2, 5000));
        assertEquals("1001", server.requestsFor("H5OrderApiService", "buyerOrderDetail").get(1).get("orderId"));

        demo.findViewById(R.id.pay_success_check_order_tv).performClick();
        Intent page = shadowOf(demo).getNextStartedActivity();
        assertEquals(DpH5Activity.class.getName(), page.getComponent().getClassName());
        // The check-order link opens the order-detail page, built from pifaBaseUrl with the same
        // order id.
        assertEquals(ApiUrls.pifaBaseUrl + "/apppage/membercenter/order/orderdetail.jsp?orderId=1001", page.getStringExtra("url"));
    }
}
