/*
 * Static helpers for parsing server JSON, so callers can read fields without null checks or
 * handling JSONException.
 */
package com.dravelia.pifa.baseutils.dataparse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from a JSONObject: a null object, a missing key or a JSON null give "", 0,
 * 0.0, false or null instead of throwing.
 */
public final class DpJsonHelper {

    private DpJsonHelper() {
    }

    public static String getString(JSONObject json, String key) {
        // isNull is checked first because optString would turn a JSON null into the text "null";
        // isNull is also true for a missing key.
        if (json == null || json.isNull(key)) return "";
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        // A value of the wrong type, such as a non-numeric string, also gives 0.
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static double getDouble(JSONObject json, String key) {
        return json == null ? 0 : json.optDouble(key, 0);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        // The strings "true" and "false" are read as booleans too.
        return json == null ? Boolean.FALSE : Boolean.valueOf(json.optBoolean(key, false));
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
