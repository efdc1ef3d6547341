/*
 * Checks that the app's application class is in use and that DpLaunchActivity routes after a
 * countdown that 5000 ms of idling outlasts. On a first run it goes to the goods-sort page, and
 * once isFirstInApp is set it goes to the main screen. With a stored login it first loads a login
 * page in its WebView, which receives the stored user. The last test makes the page answer during
 * the countdown and checks that only one main screen starts and no timer is left on the main
 * looper.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravelia.pifa.activity.launch.DpLaunchActivity;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForLaunchActivity;
import com.dravelia.pifa.helper.PreferenceStore;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The application starts its libraries and the launch screen routes after its countdown. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Builds the screen, runs the main looper for 5000 ms past the countdown, asserts that the
     * screen finished and returns what it started.
     */
    private Intent launchAndWait() {
        DpLaunchActivity activity = Robolectric.buildActivity(DpLaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensGoodsSortPage() {
        // The running application is DpBaseApplication, so its startup has run before any screen
        // is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DpBaseApplication);
        Intent next = launchAndWait();
        assertEquals(DpH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrls.goodsSortUrl, next.getStringExtra("url"));
    }

    @Test
    public void returningUserOpensMainScreen() {
        // "1" under isFirstInApp marks a returning user and skips the goods-sort page.
        PreferenceStore.getInstance().putString("isFirstInApp", "1");
        assertEquals(DpMainActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void storedTokenLogsLoginPageInAndOpensMainScreen() {
        TestSupport.login("tok-buyer-1", "13800000001");
        DpLaunchActivity activity = Robolectric.buildActivity(DpLaunchActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webv_launch);
        // With a token stored, the launch screen loads loginDirectUrl and exposes the launch
        // screen's own dpjs bridge type.
        assertEquals(ApiUrls.loginDirectUrl, TestSupport.lastUrl(webView));
        assertTrue(TestSupport.shadowWeb(webView).getJavascriptInterface("dpjs") instanceof DpH5InterceptorForLaunchActivity);
        // the page has loaded: the app hands it the stored user
        TestSupport.shadowWeb(webView).getWebViewClient().onPageFinished((android.webkit.WebView) webView.getView(), ApiUrls.loginDirectUrl);
        // The pushed script carries the stored token.
        assertTrue(TestSupport.lastUrl(webView), TestSupport.lastUrl(webView).startsWith("javascript:")
                && TestSupport.lastUrl(webView).contains("tok-buyer-1"));
        // a message that is not JSON is dropped
        TestSupport.callPage(webView, "not json");
        // When the countdown runs out, the main screen opens even though the page sent no usable
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(DpMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageAnsweringDuringCountdownOpensMainScreenOnceAndLeavesNothingRunning() {
        TestSupport.login("tok-buyer-1", "13800000001");
        DpLaunchActivity activity = Robolectric.buildActivity(DpLaunchActivity.class).setup().get();
        // loginsuccess arrives before the countdown ends.
        TestSupport.callPage(activity.findViewById(R.id.webv_launch), "{\"method\":\"loginsuccess\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(DpMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The countdown's own end does not start a second main screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing is left scheduled on the main looper after ten seconds, so no countdown work
        // runs later.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
