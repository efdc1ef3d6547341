// Stub REST server services (test side, a stand-in for the app's server): feedback and the update APK file.
package com.dravelia.stub;

import org.json.JSONObject;

/**
 * Stub server: settings. Serves the update APK at the path of the version's downloadUrl (a few
 * bytes, not a real package) and takes feedback (APPUserApiService feedback) into state
 * "feedback"; an empty text gets -1.
 */
final class SettingsServices {

    private SettingsServices() {
    }

    static void register(StubRestServer s) throws Exception {
        JSONObject version = s.seed("seed-settings.json").getJSONObject("version");
        byte[] apk = new byte[4096];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        s.file(new java.net.URL(version.getString("downloadUrl")).getPath(), apk,
                "application/vnd.android.package-archive");
        s.state.put("feedback", new org.json.JSONArray());
        s.on("APPUserApiService", "feedback", (p, st) -> {
            JSONObject missing = StubRestServer.require(p, "content");
            if (missing != null) {
                return missing;
            }
            st.state.getJSONArray("feedback").put(new JSONObject().put("token", p.get("token"))
                    .put("content", p.get("content")));
            return StubRestServer.ok(new JSONObject());
        });
    }
}
