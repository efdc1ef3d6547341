package com.dravelia.pifa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.stub.StubRestServer;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the stub server, the main looper, the pages' dpjs bridge. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stub REST server (started once, proxy set), with its state back to the seed. */
    public static StubRestServer server() {
        StubRestServer server = StubRestServer.get();
        server.reset();
        return server;
    }

    /** Idles the main looper until the condition holds or the time is up; answers the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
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
        PreferenceStore.getInstance().putString("token", token);
        PreferenceStore.getInstance().putString("mobile", mobile);
    }

    public static ShadowWebView shadowWeb(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** What the page would send: calls runOnAndroidJavaScript(json) on the WebView's dpjs object. */
    public static void callPage(WebView webView, String json) {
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
