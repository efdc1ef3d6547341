/*
 * Reads and writes string values through one SharedPreferences file that belongs to the
 * application context. getInstance rebuilds the store whenever the application object differs from
 * the one it was built with. Writes use commit, so the value is on disk before putString returns.
 */
package com.dravelia.pifa.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.config.UserPrefs;

/**
 * The app's stored values (user fields, flags the pages keep), in the SharedPreferences named
 * UserPrefs.prefsName. getString gives "" for a key never stored.
 */
public final class PreferenceStore {

    private static PreferenceStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(UserPrefs.prefsName, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        Context app = DpBaseApplication.getInstance();
        // Comparing contexts as well as checking for null means the cached store is never tied to
        // an older application object.
        if (instance == null || instance.context != app) {
            instance = new PreferenceStore(app);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread. Its boolean result is not checked.
        prefs.edit().putString(key, value).commit();
    }
}
