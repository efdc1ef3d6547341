/*
 * Covers DpH5Activity, which loads its url extra into a WebView and registers the dpjs bridge. It
 * acts on JSON messages from the page by opening screens and driving its own bar, dialog and
 * storage, and it calls back into the page with javascript:_dpAppToWeipi(...). Tests feed page
 * messages through page(), then read what was started with next() or nextForResult(), which also
 * clear the started queue so each check sees only one new screen. The lifecycle test registers
 * callbacks via listening and drives back, pause and resume through the controller, while the
 * results test calls onActivityResult directly with each request code the bridge uses.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;

import com.dravelia.pifa.activity.addshop.DpAddShopActivity;
import com.dravelia.pifa.activity.index.DpCheckImgAndCartActivity;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.activity.usercenter.DpAddressListActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.AppFlags;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForH5Activity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The H5 page screen and its page bridge. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * A page under pifaBaseUrl; relative links sent by the page are resolved against the same
     * base.
     */
    private static final String URL = ApiUrls.pifaBaseUrl + "/webpage/goods/detail.jsp";
    /**
     * Kept so that the lifecycle test can pause and resume this same screen.
     */
    private ActivityController<DpH5Activity> controller;
    private DpH5Activity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        // The badge flag is static, so it is reset before each screen is built.
        AppFlags.cartBadgeShown = false;
        controller = Robolectric.buildActivity(DpH5Activity.class,
                new Intent().putExtra("url", URL).putExtra("isShowCart", true)).setup();
        activity = controller.get();
    }

    private void page(String json) {
        TestSupport.callPage(activity.webView, json);
    }

    /**
     * Checks the class and request code of the next screen started for result, then clears the
     * queue so the following call reads a fresh start.
     */
    private ShadowActivity.IntentForResult nextForResult(Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    /**
     * Same as nextForResult for screens started without a request code.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loadsItsUrlAndCartItemOpensCart() {
        assertEquals(URL, TestSupport.lastUrl(activity.webView));
        assertTrue(TestSupport.shadowWeb(activity.webView).getJavascriptInterface("dpjs") instanceof DpH5InterceptorForH5Activity);
        // A count of 5 sets the badge flag, which the menu then shows as the stockcart_pop icon.
        page("{\"method\":\"isShowRed\",\"params\":{\"num\":\"5\"}}");
        assertTrue(AppFlags.cartBadgeShown);
        // Builds the menu by hand and runs create, then prepare, so the icon reflects the badge
        // flag set above.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertEquals(R.mipmap.stockcart_pop, shadowOf(menu.findItem(R.id.shop_cart_menu_item).getIcon()).getCreatedFromResId());
        // Tapping the cart item opens another DpH5Activity on cartUrl and clears the badge.
        shadowOf(activity).clickMenuItem(R.id.shop_cart_menu_item);
        assertEquals(ApiUrls.cartUrl, next(DpH5Activity.class).getStringExtra("url"));
        assertFalse(AppFlags.cartBadgeShown);
    }

    @Test
    public void backResumeAndPauseCallThePage() {
        // Each listening message names a native event and the page method to call for it; the
        // events below then reach the page as _dpAppToWeipi calls with that method and empty
        // params.
        page("{\"method\":\"listening\",\"params\":{\"fun\":\"onBackPressed\"},\"successfun\":\"back\"}");
        page("{\"method\":\"listening\",\"params\":{\"fun\":\"onPause\"},\"successfun\":\"paused\"}");
        page("{\"method\":\"listening\",\"params\":{\"fun\":\"onResume\"},\"successfun\":\"resumed\"}");
        // With a back callback registered, back is handed to the page instead of finishing the
        // screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"back\",\"params\":{}})", TestSupport.lastUrl(activity.webView));
        controller.pause();
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"paused\",\"params\":{}})", TestSupport.lastUrl(activity.webView));
        controller.resume();
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"resumed\",\"params\":{}})", TestSupport.lastUrl(activity.webView));
        // reload drops the back callback: back closes the screen
        page("{\"method\":\"reload\"}");
        // Exactly one reload of the WebView is recorded.
        assertEquals(1, TestSupport.shadowWeb(activity.webView).getReloadInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityResults() {
        int[] loads = {0};
        // Swaps in a WebView that counts loadUrl calls, so the test can prove the script from
        // request 273 is loaded exactly once.
        activity.webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                loads[0]++;
                super.loadUrl(url);
            }
        };
        // 273 is the address screen's request code; its result carries a js string that is loaded
        // as given.
        activity.onActivityResult(273, Activity.RESULT_OK, new Intent().putExtra("js", "javascript:setAddress()"));
        assertEquals("javascript:setAddress()", TestSupport.lastUrl(activity.webView));
        assertEquals("the chosen address's script runs once", 1, loads[0]);
        // 274 cancelled, and 275 with isRefresh false and then true, together leave two reloads on
        // the new WebView.
        activity.onActivityResult(274, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(275, Activity.RESULT_OK, new Intent().putExtra("isRefresh", false));
        activity.onActivityResult(275, Activity.RESULT_OK, new Intent().putExtra("isRefresh", true));
        assertEquals(2, TestSupport.shadowWeb(activity.webView).getReloadInvocations());
        // 4119 loads the url returned in the result.
        activity.onActivityResult(4119, Activity.RESULT_OK, new Intent().putExtra("url", ApiUrls.cartUrl));
        assertEquals(ApiUrls.cartUrl, TestSupport.lastUrl(activity.webView));
        // 276, the login request code, closes this screen with RESULT_OK and isRefresh true even
        // though no result data arrives.
        activity.onActivityResult(276, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isRefresh", false));
    }

    @Test
    public void bridgeOpensScreens() {
        // link opens another DpH5Activity on the base url plus the relative path, with request
        // code 275, or 274 when isBackRefresh is true.
        page("{\"method\":\"link\",\"params\":{\"url\":\"/webpage/a.jsp\"}}");
        assertEquals(ApiUrls.pifaBaseUrl + "/webpage/a.jsp", nextForResult(DpH5Activity.class, 275).intent.getStringExtra("url"));
        page("{\"method\":\"link\",\"params\":{\"url\":\"/webpage/b.jsp\",\"isBackRefresh\":true}}");
        nextForResult(DpH5Activity.class, 274);
        // getAddress opens the address list for code 273, passing the addressId and this page's
        // url.
        page("{\"method\":\"getAddress\",\"params\":{\"addressId\":\"7\"}}");
        Intent address = nextForResult(DpAddressListActivity.class, 273).intent;
        assertEquals("7", address.getStringExtra("addressid"));
        assertEquals(URL, address.getStringExtra("url"));
        // login is started with 276 and addShops with 274.
        page("{\"method\":\"login\"}");
        nextForResult(DpLoginActivity.class, 276);
        page("{\"method\":\"addShops\"}");
        nextForResult(DpAddShopActivity.class, 274);

        // showGoodsImg passes its params object as json2, and showSinglePic passes imgUrl as
        // imageUrl.
        page("{\"method\":\"showGoodsImg\",\"params\":{\"goodsId\":\"g1\"}}");
        assertEquals("{\"goodsId\":\"g1\"}", next(DpCheckImgAndCartActivity.class).getStringExtra("json2"));
        page("{\"method\":\"showSinglePic\",\"params\":{\"imgUrl\":\"http://img.shop.example/1.jpg\"}}");
        assertEquals("http://img.shop.example/1.jpg", next(DpCheckImgAndCartActivity.class).getStringExtra("imageUrl"));
        // gotoIndex opens the main screen, records index as the pending tab and finishes this
        // screen.
        page("{\"method\":\"gotoIndex\"}");
        next(DpMainActivity.class);
        assertEquals("index", UserPrefs.pendingMainTab);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeControlsThePage() {
        // topTitle sets the action bar title from shopName.
        page("{\"method\":\"topTitle\",\"params\":{\"shopName\":\"好店\"}}");
        assertEquals("好店", activity.getSupportActionBar().getTitle());
        page("{\"method\":\"loading\",\"params\":{\"isShow\":true}}");
        // Kept so the same dialog is checked after hiding, rather than whichever dialog is latest.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        page("{\"method\":\"loading\",\"params\":{\"isShow\":false}}");
        assertFalse(loading.isShowing());

        // The stored value contains a quote; the reply must escape it so the returned JSON stays
        // valid.
        page("{\"method\":\"setStorageItem\",\"params\":{\"key\":\"k\",\"value\":\"a\\\"b\"}}");
        page("{\"method\":\"getStorageItem\",\"params\":{\"key\":\"k\"},\"successfun\":\"got\"}");
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"got\",\"params\":{\"value\":\"a\\\"b\"}})", TestSupport.lastUrl(activity.webView));
        // the login token is not handed to the page
        TestSupport.login("tok-buyer-1", "13800000001");
        page("{\"method\":\"getStorageItem\",\"params\":{\"key\":\"token\"},\"successfun\":\"got\"}");
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"got\",\"params\":{\"value\":\"\"}})", TestSupport.lastUrl(activity.webView));
        // showOptionMenu with isShowCart false clears showCart, which started true from the intent
        // extra.
        page("{\"method\":\"showOptionMenu\",\"params\":{\"isShowCart\":false}}");
        assertFalse(activity.showCart);

        // historyBack finishes the screen with RESULT_OK.
        page("{\"method\":\"historyBack\",\"params\":{\"isRefresh\":false}}");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isRefresh", false));
    }

    @Test
    public void dialTelAsksFirst() {
        // dialTel first asks in a dialog; only its positive button starts ACTION_CALL with a tel
        // uri built from sellerTel.
        page("{\"method\":\"dialTel\",\"params\":{\"sellerTel\":\"057188888888\"}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:057188888888", call.getDataString());
    }
}
