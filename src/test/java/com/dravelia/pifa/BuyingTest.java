/*
 * Covers DpH5BuyingActivity, which loads the add-to-cart page into a hidden WebView, pushes the
 * goodsJson extra into it once the page finishes, and then reacts to the page's JSON messages.
 * Those messages drive a loading dialog, the static cart badge flag and the screen's result. A
 * successful add returns RESULT_OK and closes the screen, while an explicit close leaves
 * RESULT_CANCELED. setUp resets the badge flag because it is static and would otherwise carry over
 * between tests.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravelia.pifa.activity.index.DpH5BuyingActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.AppFlags;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The add-to-cart screen and its page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    /**
     * Passed to the screen as goodsJson; the same text must come back unchanged inside the
     * javascript call once the page has loaded.
     */
    static final String CART_JSON = "{\"method\":\"goodsToCart\",\"params\":{\"goods\":{\"goodsId\":\"g1001\"}}}";

    private DpH5BuyingActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        TestSupport.server();
        AppFlags.cartBadgeShown = false;
        activity = Robolectric.buildActivity(DpH5BuyingActivity.class,
                new Intent().putExtra("goodsJson", CART_JSON)).setup().get();
        webView = activity.findViewById(R.id.dp_add_shopping_cart_wb);
    }

    @Test
    public void handsGoodsToCartPageThenAddsAndClosesWithOk() {
        assertEquals(ApiUrls.goodsToCartUrl, TestSupport.lastUrl(webView));
        // The WebView stays invisible until the page has finished and received the goods.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        // Fires the page-finished callback by hand, since no real page load happens under
        // Robolectric.
        TestSupport.shadowWeb(webView).getWebViewClient().onPageFinished((android.webkit.WebView) webView.getView(), ApiUrls.goodsToCartUrl);
        assertEquals("javascript:_dpAppToWeipi(" + CART_JSON + ")", TestSupport.lastUrl(webView));
        // The view turns visible only after a delay, so the main looper is run for up to 2000 ms
        // until it does.
        assertTrue(TestSupport.idleUntil(() -> webView.getVisibility() == View.VISIBLE, 2000));

        TestSupport.callPage(webView, "{\"method\":\"loading\",\"params\":{\"isShow\":true}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.callPage(webView, "{\"method\":\"loading\",\"params\":{\"isShow\":false}}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The method name is spelled as the page sends it; this message sets the badge, sets
        // RESULT_OK and finishes the screen.
        TestSupport.callPage(webView, "{\"method\":\"cartAddSeccess\",\"params\":{}}");
        assertTrue(AppFlags.cartBadgeShown);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cartRedDotFollowsCountAndCloseGoodsToCartCloses() {
        // The num parameter arrives as a string: "3" turns the badge on and "0" turns it off.
        TestSupport.callPage(webView, "{\"method\":\"isShowRed\",\"params\":{\"num\":\"3\"}}");
        assertTrue(AppFlags.cartBadgeShown);
        TestSupport.callPage(webView, "{\"method\":\"isShowRed\",\"params\":{\"num\":\"0\"}}");
        assertFalse(AppFlags.cartBadgeShown);
        // Closing from the page finishes the screen and leaves the result at RESULT_CANCELED.
        TestSupport.callPage(webView, "{\"method\":\"closeGoodsToCart\",\"params\":{}}");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
