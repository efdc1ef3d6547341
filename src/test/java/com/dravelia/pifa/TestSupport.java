/*
 * Static helpers shared by the UI tests. server() hands out the one stub server, reset to its
 * seed. idleUntil is how every test waits for network answers: it alternates idling the main
 * looper with short real sleeps. login writes the same preference keys the app reads. openSettings
 * walks from the main screen to settings. The WebView helpers reach Robolectric's shadow behind
 * the X5 WebView, so a test can act as the page through the dpjs bridge and read back what the app
 * loaded.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.activity.usercenter.DpSetActivity;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.stub.StubRestServer;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the stub server, the main looper, the pages' dpjs bridge. */
public final class TestSupport {

    /**
     * Not instantiable; every member is static.
     */
    private TestSupport() {
    }

    /** The stub REST server (started once, proxy set), with its state back to the seed. */
    public static StubRestServer server() {
        // The server is a process-wide singleton, so it is reset on every call to keep one test's
        // recorded requests and state changes out of the next.
        StubRestServer server = StubRestServer.get();
        server.reset();
        return server;
    }

    /** Idles the main looper until the condition holds or the time is up; answers the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is wall-clock time, because answers arrive on real background threads. Each
        // pass idles the looper first and then tests the condition, so a condition that becomes
        // true on the last pass still returns true. With a 5000 ms timeout that is at most about
        // 250 passes of 20 ms. An interrupt ends the wait with false.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Stores a logged-in user the way LoginRequest does (token and mobile). */
    public static void login(String token, String mobile) {
        // Writes both keys on every call; passing empty strings, as SettingsTest does, leaves the
        // user looking logged out.
        PreferenceStore.getInstance().putString("token", token);
        PreferenceStore.getInstance().putString("mobile", mobile);
    }

    /** Opens settings as a user does: the main screen's "设置" item, shown on the user-center tab only. */
    public static DpSetActivity openSettings() {
        // Waits for the main screen's own getVersion request, so callers can count on exactly one
        // being recorded before settings opens.
        DpMainActivity main = Robolectric.buildActivity(DpMainActivity.class).setup().get();
        idleUntil(() -> !StubRestServer.get().requestsFor("APPLoginApiService", "getVersion").isEmpty(), 5000);
        // The options menu is driven by hand: create, then prepare. The settings item must be
        // hidden on the first tab, and it is prepared again after the user-center tab is clicked
        // so that its visibility is re-evaluated.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.set_menu_item).isVisible());
        main.findViewById(R.id.main_tab_usercenter).performClick();
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.set_menu_item).isVisible());
        main.onOptionsItemSelected(menu.findItem(R.id.set_menu_item));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Clears the remaining started intents on the main screen once the settings intent has
        // been taken, so no stale intent is left in its queue.
        shadowOf(main).clearNextStartedActivities();
        assertEquals(DpSetActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(DpSetActivity.class, started.intent).setup().get();
    }

    public static ShadowWebView shadowWeb(WebView webView) {
        // getView returns the underlying view of the X5 WebView; it is cast to the platform
        // WebView to get Robolectric's shadow.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** What the page would send: calls runOnAndroidJavaScript(json) on the WebView's dpjs object. */
    public static void callPage(WebView webView, String json) {
        // The bridge object's class is not known here, so runOnAndroidJavaScript(String) is found
        // and called by reflection. Any reflection failure becomes an AssertionError, which fails
        // the test. The idle afterwards runs whatever the bridge posted to the main thread.
        Object bridge = shadowWeb(webView).getJavascriptInterface("dpjs");
        try {
            bridge.getClass().getMethod("runOnAndroidJavaScript", String.class).invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last URL the app loaded into the WebView (a page or a javascript: call back). */
    public static String lastUrl(WebView webView) {
        return shadowWeb(webView).getLastLoadedUrl();
    }
}
