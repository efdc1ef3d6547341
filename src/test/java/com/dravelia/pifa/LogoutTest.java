/*
 * Drives logout from the settings screen: the app first asks the logout page over the javascript
 * bridge to clear its own login data, and only then logs out on the server and locally. setUp
 * brings every test to the point where that bridge call has been loaded into the page's WebView.
 * The two tests then cover the page confirming and the page staying silent. Both read the outcome
 * back from the shared stub server, the static UserPrefs values and the main looper.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.activity.usercenter.DpSetActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.stub.StubRestServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Logout from the settings screen through the logout page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private StubRestServer server;
    private DpSetActivity activity;
    private WebView web;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // pageLogoutDone is static and outlives a test, so it is cleared before each logout
        // attempt.
        UserPrefs.pageLogoutDone = false;
        TestSupport.login("tok-buyer-1", "13800000001");
        activity = TestSupport.openSettings();
        web = (WebView) activity.findViewById(R.id.webv_logout);
        // the logout page has loaded
        TestSupport.shadowWeb(web).getWebViewClient().onPageFinished((android.webkit.WebView) web.getView(), ApiUrls.loginDirectUrl);
        activity.findViewById(R.id.dp_center_setup_logout_app_btn).performClick();
        // The click's work is posted to the main looper; idling runs it so the bridge call is
        // already loaded when the assertion reads the last URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.lastUrl(web), TestSupport.lastUrl(web).startsWith("javascript:_dpAppToWeipi(")
                && TestSupport.lastUrl(web).contains("clearLoginInfo"));
    }

    @Test
    public void pageClearsLoginThenServerAndLocalUserAreLoggedOut() {
        TestSupport.callPage(web, "{\"method\":\"clearloginsuccess\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestSupport.idleUntil(() -> !server.requestsFor("H5ApiService", "logout").isEmpty(), 5000));
        Map<String, String> logout = server.requestsFor("H5ApiService", "logout").get(0);
        assertEquals("tok-buyer-1", logout.get("token"));
        assertFalse(logout.get("timeStamp").startsWith("1970"));
        // userFor returns null here, so the stub server no longer holds a user for the token that
        // the logout request carried.
        assertNull(server.userFor(logout));
        assertEquals("", UserPrefs.getToken());
        assertEquals(DpMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageNeverAnswersFailsAfterTimeout() {
        // Four seconds without an answer is not yet a failure but six are, so the timeout lies in
        // between; until then the token and the server session stay untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotEquals("退出登陆失败", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("退出登陆失败", ShadowToast.getTextOfLatestToast());
        assertEquals("tok-buyer-1", UserPrefs.getToken());
        assertTrue(server.requestsFor("H5ApiService", "logout").isEmpty());
    }
}
