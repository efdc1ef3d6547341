/*
 * Gives static access to session values. The mutable in-memory flags reset when the process
 * restarts, and the getters read stored strings from PreferenceStore by key.
 */
package com.dravelia.pifa.config;

import com.dravelia.pifa.helper.PreferenceStore;

public final class UserPrefs {

    public static String pendingMainTab = "";
    public static boolean pageLogoutDone = false;

    public static boolean mainPageLinkOpened = false;
    public static String prefsName = "dppifa";


    /**
     * Each getter queries the store on every call. The token, userid, username, mobile, uid,
     * openid and icon keys are the ones LoginRequest writes.
     */
    public static String getToken() {
        return PreferenceStore.getInstance().getString("token");
    }

    public static String getUsername() {
        return PreferenceStore.getInstance().getString("username");
    }
    public static String getFirstInApp() {
        return PreferenceStore.getInstance().getString("isFirstInApp");
    }
    public static String getUserId() {
        return PreferenceStore.getInstance().getString("userid");
    }
    public static String getMobile(){return PreferenceStore.getInstance().getString("mobile");}

    public static String getUid(){return PreferenceStore.getInstance().getString("uid");}

    public static String getOpenId(){return PreferenceStore.getInstance().getString("openid");}

    public static String getIcon(){return PreferenceStore.getInstance().getString("icon");}
}
