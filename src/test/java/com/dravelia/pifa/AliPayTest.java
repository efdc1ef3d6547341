/*
 * Robolectric tests of paying an order with Alipay from a web page's getAliPay call. A paid answer
 * opens the result screen with the order id and amount, and that screen loads the consignee from
 * the order detail. An unpaid answer opens nothing, and an order in the wrong state shows a toast.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.pay.f;
import com.dravelia.pifa.activity.pay.DpPaySuccessActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.stub.StubRestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Alipay payment from a page's getAliPay, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AliPayTest {

    private StubRestServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("tok-buyer-1", "13800000001");
    }

    /**
     * Calling f.setAnswerPaid(false) after each test stops a true set in one test from carrying
     * into the next.
     */
    @After
    public void tearDown() {
        f.setAnswerPaid(false);
    }

    private DpH5Activity payFromPage(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DpH5Activity.class)
                .putExtra("url", ApiUrls.orderDetailUrl + "?orderId=" + orderId);
        DpH5Activity page = Robolectric.buildActivity(DpH5Activity.class, intent).setup().get();
        // The page URL carries the same order id that the getAliPay message sends.
        TestSupport.callPage(page.webView, "{\"method\":\"getAliPay\",\"params\":{\"orderId\":\"" + orderId + "\"}}");
        return page;
    }

    @Test
    public void paidOrderOpensResultScreenWithTotalLessDiscountAndReceiver() {
        f.setAnswerPaid(true);
        DpH5Activity page = payFromPage("1001");
        // Payment completes asynchronously, so the test waits up to 5 s for the result screen to
        // be started.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DpPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("支付成功", next.getStringExtra("payStatus"));
        assertEquals("1001", next.getStringExtra("orderId"));
        assertEquals("100.50", next.getStringExtra("actualPrice"));

        DpPaySuccessActivity result = Robolectric.buildActivity(DpPaySuccessActivity.class, next).setup().get();
        TextView name = result.findViewById(R.id.pay_success_result_consignee_name_tv);
        assertTrue(TestSupport.idleUntil(() -> name.getText().toString().contains("李小明"), 5000));
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.pay_success_or_failur_tv)).getText().toString());
        assertEquals("¥ 100.50", ((TextView) result.findViewById(R.id.pay_success_actual_payment_tv)).getText().toString());
        // Index 1 is the second buyerOrderDetail request, sent by the result screen after the one
        // made during payment.
        assertEquals("1001", server.requestsFor("H5OrderApiService", "buyerOrderDetail").get(1).get("orderId"));
    }

    @Test
    public void unpaidAnswerOpensNothingAndOrderNotWaitingGivesToast() {
        DpH5Activity page = payFromPage("1001");
        assertTrue(TestSupport.idleUntil(() -> server.requestsFor("H5OrderApiService", "buyerOrderDetail").size() == 1, 5000));
        // The condition is never true, so this runs pending work for 800 ms to give an unwanted
        // start the chance to appear.
        TestSupport.idleUntil(() -> false, 800);
        assertNull(shadowOf(page).getNextStartedActivity());

        TestSupport.callPage(page.webView, "{\"method\":\"getAliPay\",\"params\":{\"orderId\":\"1002\"}}");
        // Order 1002 comes back from the stub in a state that cannot be paid, so only a toast
        // appears.
        assertTrue(TestSupport.idleUntil(() -> "订单状态异常".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
