/*
 * Keeps the page and the phone in step about who is logged in. pushLoginInfo sends the seven user
 * fields read from UserPrefs, pushClearLogin sends an empty params object, and clearLocalUser
 * blanks the USER_KEYS entries in PreferenceStore. Both pushes go through invokeCallback, which
 * does nothing when there is no WebView.
 */
package com.dravelia.pifa.helper;

import com.dravelia.pifa.config.UserPrefs;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App -> page calls (javascript:_dpAppToWeipi(<json>)) and the stored user: pushes the user to
 * the login page (method "setLoginInfo"), asks the page to drop it (method "clearLoginInfo"),
 * and clears the user stored on the phone.
 */
public final class LoginBridge {

    /**
     * The same names, in the same order, as the fields pushLoginInfo sends.
     */
    static final String[] USER_KEYS = {"token", "userid", "username", "mobile", "uid", "openid", "icon"};

    private LoginBridge() {
    }

    public static void invokeCallback(WebView webView, String json) {
        if (webView != null)
            webView.loadUrl("javascript:_dpAppToWeipi(" + json + ")");
    }

    public static void pushLoginInfo(WebView webView) {
        Map<String, String> user = new LinkedHashMap<String, String>();
        user.put("token", UserPrefs.getToken());
        user.put("userid", UserPrefs.getUserId());
        user.put("username", UserPrefs.getUsername());
        user.put("mobile", UserPrefs.getMobile());
        user.put("uid", UserPrefs.getUid());
        user.put("openid", UserPrefs.getOpenId());
        user.put("icon", UserPrefs.getIcon());
        // buildMethodJson escapes the values, so quotes inside a value stay inside its JSON
        // string.
        invokeCallback(webView, CommonUtils.buildMethodJson("setLoginInfo", user));
    }

    public static void pushClearLogin(WebView webView) {
        invokeCallback(webView, CommonUtils.buildMethodJson("clearLoginInfo", null));
    }

    public static void clearLocalUser() {
        PreferenceStore store = PreferenceStore.getInstance();
        for (String key : USER_KEYS)
            store.putString(key, "");
    }
}
