/*
 * Exercises the main screen's three WebView tabs and the bridge through which their pages send the
 * app JSON messages, answered by javascript calls to _dpAppToWeipi. setUp clears the static flags
 * the screen reads, builds the activity and drains the main looper. The helpers click tabs, fetch
 * a tab's WebView and pop the next started screen, so each assertion sees only what the last
 * message caused. Tests cover lazy tab loading with show and hide callbacks, the start tab, the
 * version check, screens opened by messages, page storage, the cart badge and which URLs stay
 * inside a tab.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelia.pifa.activity.addshop.DpAddShopActivity;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.activity.usercenter.DpAddressActivity;
import com.dravelia.pifa.activity.usercenter.DpQuickReplenishActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.AppFlags;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.stub.StubRestServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The main screen and its tabs, and the main-page bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private DpMainActivity activity;
    private StubRestServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // cartBadgeShown and pendingMainTab are static, so values left by another test would
        // change the cart icon and the start tab this screen picks.
        AppFlags.cartBadgeShown = false;
        UserPrefs.pendingMainTab = "";
        activity = Robolectric.buildActivity(DpMainActivity.class).setup().get();
        // Runs the work the screen posted while starting, so every test begins from a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView web(int id) {
        return (WebView) activity.findViewById(id);
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets the tab switch's posted work, such as the first load of the
        // tab's page, finish before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Clearing the queue after taking one intent keeps a later call from seeing a start caused
        // by an earlier message; if nothing was started the intent is null and the class check
        // throws.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ShadowActivity.IntentForResult nextForResult(Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // Same as next, but for screens started for a result, whose request code is checked as
        // well.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    @Test
    public void opensOnIndexAndLoadsEachTabOnceWithItsCallbacks() {
        // Tab 0 is the index tab; the message tab's WebView has no URL yet because a tab loads its
        // page only when it is first shown.
        assertEquals(0, activity.currentTab);
        assertEquals("首页", activity.getSupportActionBar().getTitle());
        WebView index = web(R.id.fragment_index_webview);
        assertEquals(ApiUrls.wholesaleIndexUrl, TestSupport.lastUrl(index));
        assertNull(TestSupport.lastUrl(web(R.id.fragment_message_webview)));

        // the index page listens to being shown (onResume) and hidden (onPause)
        TestSupport.callPage(index, "{\"method\":\"listening\",\"params\":{\"fun\":\"onResume\"},\"successfun\":\"shown\"}");
        TestSupport.callPage(index, "{\"method\":\"listening\",\"params\":{\"fun\":\"onPause\"},\"successfun\":\"hidden\"}");
        // Leaving the index tab runs the callback it registered for onPause, hidden, with empty
        // params.
        tab(R.id.main_tab_message);
        assertEquals(1, activity.currentTab);
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"hidden\",\"params\":{}})", TestSupport.lastUrl(index));
        WebView message = web(R.id.fragment_message_webview);
        assertEquals(ApiUrls.messageListUrl, TestSupport.lastUrl(message));
        TestSupport.callPage(message, "{\"method\":\"listening\",\"params\":{\"fun\":\"onResume\"},\"successfun\":\"msgShown\"}");

        tab(R.id.main_tab_usercenter);
        assertEquals(ApiUrls.memberCenterUrl, TestSupport.lastUrl(web(R.id.fragment_usercenter_webview)));
        tab(R.id.main_tab_index);
        // Returning to the index tab runs its onResume callback, shown, and its last URL is that
        // call rather than wholesaleIndexUrl, so the page was not reloaded.
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"shown\",\"params\":{}})", TestSupport.lastUrl(index));
        // shown again: the page is not loaded a second time, only its callback runs
        tab(R.id.main_tab_message);
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"msgShown\",\"params\":{}})", TestSupport.lastUrl(message));

        // msgCount shows and hides the badge
        TestSupport.callPage(message, "{\"method\":\"msgCount\",\"params\":{\"num\":\"3\"}}");
        // A count of "3" shows the bottom-bar badge and a count of "0" hides it again.
        assertTrue(activity.bottomBar.isBadgeVisible());
        TestSupport.callPage(message, "{\"method\":\"msgCount\",\"params\":{\"num\":\"0\"}}");
        assertFalse(activity.bottomBar.isBadgeVisible());
    }

    @Test
    public void backfromChoosesTheTabAndCacheKeyWins() {
        // The extra backfrom = "userCenter" selects tab 2; once pendingMainTab holds "index" it
        // wins over the extra (tab 0) and is reset to the empty string, so it applies to one start
        // only.
        Intent intent = new Intent().putExtra("backfrom", "userCenter");
        DpMainActivity other = Robolectric.buildActivity(DpMainActivity.class, intent).setup().get();
        assertEquals(2, other.currentTab);
        UserPrefs.pendingMainTab = "index";
        assertEquals(0, Robolectric.buildActivity(DpMainActivity.class, intent).setup().get().currentTab);
        assertEquals("", UserPrefs.pendingMainTab);
    }

    /**
     * Walks down the dialog's ContextWrapper chain until it reaches the given screen or a context
     * that is not a wrapper; ShadowDialog keeps dialogs from every activity built in the process,
     * so this picks only the ones this screen showed.
     */
    private static boolean shownBy(android.app.Dialog dialog, Activity screen) {
        android.content.Context context = dialog.getContext();
        while (context != screen && context instanceof android.content.ContextWrapper)
            context = ((android.content.ContextWrapper) context).getBaseContext();
        return context == screen;
    }

    @Test
    public void startChecksVersionAndOffersOnlyANewerOne() throws Exception {
        // the seed's version (flag 2) is newer than the app's (an earlier test's screen may still get its answer)
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> shownBy(d, activity)), 5000));
        // One version request per screen start; its timeStamp must not fall in 1970, so it is
        // taken from a real clock.
        assertEquals(1, server.requestsFor("APPLoginApiService", "getVersion").size());
        assertFalse(server.requestsFor("APPLoginApiService", "getVersion").get(0).get("timeStamp").startsWith("1970"));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getShownDialogs().stream().filter(d -> shownBy(d, activity)).findFirst().get();
        assertEquals("升级到新版本1.1.0", offer.getTitleView().getText().toString());
        // The positive button hands the offered package URL to an ACTION_VIEW intent instead of
        // downloading inside the app.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.shop.example/app/pifa-1.1.0.apk", download.getDataString());

        // With flag 1 in the seed, the server's version is no longer offered as newer.
        server.state.getJSONObject("version").put("flag", 1);
        DpMainActivity second = Robolectric.buildActivity(DpMainActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> server.requestsFor("APPLoginApiService", "getVersion").size() == 2, 5000));
        // A condition that never holds makes idleUntil run the looper for the full second, giving
        // the second screen's answer time to arrive before the no-dialog check.
        TestSupport.idleUntil(() -> false, 1000);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> shownBy(d, second)));
    }

    @Test
    public void bridgeOpensScreensWithTheirExtras() {
        WebView index = web(R.id.fragment_index_webview);
        // A link message opens DpH5Activity for a result with request code 275; the relative url
        // gets pifaBaseUrl in front, e.g. "/webpage/goods/detail.jsp" becomes pifaBaseUrl +
        // "/webpage/goods/detail.jsp", and isShowCart passes through as a boolean extra.
        TestSupport.callPage(index, "{\"method\":\"link\",\"params\":{\"url\":\"/webpage/goods/detail.jsp\",\"isShowCart\":true}}");
        ShadowActivity.IntentForResult link = nextForResult(DpH5Activity.class, 275);
        assertEquals(ApiUrls.pifaBaseUrl + "/webpage/goods/detail.jsp", link.intent.getStringExtra("url"));
        assertTrue(link.intent.getBooleanExtra("isShowCart", false));

        // the order list goes through the fragment, so its result comes back there
        TestSupport.callPage(index, "{\"method\":\"link\",\"params\":{\"url\":\"/webpage/membercenter/order/orderlist.jsp\"}}");
        assertEquals(ApiUrls.pifaBaseUrl + "/webpage/membercenter/order/orderlist.jsp", next(DpH5Activity.class).getStringExtra("url"));

        // needLink works like link, and its desc travels as the linkDesc extra.
        TestSupport.callPage(index, "{\"method\":\"needLink\",\"params\":{\"url\":\"/webpage/a.jsp\",\"desc\":\"店铺\"}}");
        Intent needLink = next(DpH5Activity.class);
        assertEquals(ApiUrls.pifaBaseUrl + "/webpage/a.jsp", needLink.getStringExtra("url"));
        assertEquals("店铺", needLink.getStringExtra("linkDesc"));

        TestSupport.callPage(index, "{\"method\":\"getAddress\"}");
        next(DpAddressActivity.class);
        TestSupport.callPage(index, "{\"method\":\"quickReplenish\"}");
        next(DpQuickReplenishActivity.class);

        // login: none on the index tab, the login screen on the others
        TestSupport.callPage(index, "{\"method\":\"login\"}");
        // null means the login message on the index tab started no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tab(R.id.main_tab_usercenter);
        TestSupport.callPage(web(R.id.fragment_usercenter_webview), "{\"method\":\"login\"}");
        // On the user-center tab the same message opens the login screen for a result, with
        // request code 276.
        nextForResult(DpLoginActivity.class, 276);
    }

    @Test
    public void addShopsResultReloadsTheCurrentTab() {
        WebView index = web(R.id.fragment_index_webview);
        TestSupport.callPage(index, "{\"method\":\"addShops\"}");
        ShadowActivity.IntentForResult addShops = nextForResult(DpAddShopActivity.class, 274);
        // Even a cancelled result from the add-shops screen reloads the current tab's WebView
        // exactly once, so the reload does not depend on the result code.
        shadowOf(activity).receiveResult(addShops.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, TestSupport.shadowWeb(index).getReloadInvocations());
    }

    @Test
    public void storageCartIconAndClearLogin() {
        WebView index = web(R.id.fragment_index_webview);
        TestSupport.callPage(index, "{\"method\":\"setStorageItem\",\"params\":{\"key\":\"city\",\"value\":\"杭州\"}}");
        // getStorageItem answers through its successfun callback with an object that maps the
        // asked key to the stored value.
        TestSupport.callPage(index, "{\"method\":\"getStorageItem\",\"params\":{\"key\":\"city\"},\"successfun\":\"got\"}");
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"got\",\"params\":{\"city\":\"杭州\"}})", TestSupport.lastUrl(index));
        // the login token is not handed to the page
        TestSupport.login("tok-buyer-1", "13800000001");
        TestSupport.callPage(index, "{\"method\":\"getStorageItem\",\"params\":{\"key\":\"token\"},\"successfun\":\"got\"}");
        assertEquals("javascript:_dpAppToWeipi({\"method\":\"got\",\"params\":{\"token\":\"\"}})", TestSupport.lastUrl(index));

        // An isShowRed count of "2" sets cartBadgeShown; preparing a fresh menu then gives the
        // cart item the stockcart_pop icon.
        TestSupport.callPage(index, "{\"method\":\"isShowRed\",\"params\":{\"num\":\"2\"}}");
        assertTrue(AppFlags.cartBadgeShown);
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertEquals(R.mipmap.stockcart_pop, shadowOf(menu.findItem(R.id.shop_cart_menu_item).getIcon()).getCreatedFromResId());
        // the cart item opens the cart page and clears the red dot
        shadowOf(activity).clickMenuItem(R.id.shop_cart_menu_item);
        assertEquals(ApiUrls.cartUrl, next(DpH5Activity.class).getStringExtra("url"));
        assertFalse(AppFlags.cartBadgeShown);

        TestSupport.callPage(index, "{\"method\":\"clearLoginInfo\"}");
        // The index tab answers clearLoginInfo by loading a bridge call that names it.
        assertTrue(TestSupport.lastUrl(index).contains("clearLoginInfo"));
    }

    @Test
    public void tabsLoadOnlyOwnPagesAndSurviveBrokenMessages() {
        // Visiting the other two tabs first loads all three pages, so each WebView has a client to
        // call below.
        tab(R.id.main_tab_message);
        tab(R.id.main_tab_usercenter);
        String foreign = "http://elsewhere.example/page.html";
        for (int id : new int[] {R.id.fragment_index_webview, R.id.fragment_message_webview, R.id.fragment_usercenter_webview}) {
            WebView page = web(id);
            android.webkit.WebView inner = (android.webkit.WebView) page.getView();
            // A URL of the app's own site is loaded into the same WebView.
            TestSupport.shadowWeb(page).getWebViewClient().shouldOverrideUrlLoading(inner, ApiUrls.cartUrl);
            assertEquals(ApiUrls.cartUrl, TestSupport.lastUrl(page));
            // another site opens in the browser, not in the WebView that carries the bridge
            TestSupport.shadowWeb(page).getWebViewClient().shouldOverrideUrlLoading(inner, foreign);
            assertEquals(ApiUrls.cartUrl, TestSupport.lastUrl(page));
            // getNextStartedActivity takes the browser intent off the queue, so the next pass of
            // the loop finds only its own.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(foreign, browser.getDataString());
            // a message that is not JSON is dropped
            TestSupport.callPage(page, "not json");
        }
    }
}
