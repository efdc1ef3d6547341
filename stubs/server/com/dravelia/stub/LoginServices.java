// Stub REST server services (test side, a stand-in for the app's server): login codes, buyer login, version check and logout.
package com.dravelia.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stub server: login (APPLoginApiService senLoginCode, buyerLogin, getVersion) and logout
 * (H5ApiService logout). senLoginCode keeps the code it "sends" for that phone in state
 * "loginCodes" (mobile -> code); buyerLogin with that code answers the phone's user (a new one is
 * made for an unknown phone) with a fresh token, a wrong code gets -11; logout drops the token.
 * getVersion answers state "version" (seed-settings.json).
 */
final class LoginServices {

    private LoginServices() {
    }

    static void register(StubRestServer s) throws Exception {
        s.state.put("version", s.seed("seed-settings.json").getJSONObject("version"));
        s.state.put("loginCodes", new JSONObject());
        s.on("APPLoginApiService", "senLoginCode", (p, st) -> {
            JSONObject missing = StubRestServer.require(p, "mobile");
            if (missing != null) {
                return missing;
            }
            JSONObject codes = st.state.getJSONObject("loginCodes");
            String code = String.valueOf(100000 + codes.length() * 7919 % 900000);
            codes.put(p.get("mobile"), code);
            return StubRestServer.ok(new JSONObject());
        });
        s.on("APPLoginApiService", "buyerLogin", (p, st) -> {
            JSONObject missing = StubRestServer.require(p, "mobile", "checkCode");
            if (missing != null) {
                return missing;
            }
            String mobile = p.get("mobile");
            if (!p.get("checkCode").equals(st.state.getJSONObject("loginCodes").optString(mobile, null))) {
                return StubRestServer.error(-11, "验证码错误");
            }
            st.state.getJSONObject("loginCodes").remove(mobile);
            JSONArray users = st.state.getJSONArray("users");
            JSONObject user = null;
            for (int i = 0; i < users.length(); i++) {
                if (mobile.equals(users.getJSONObject(i).optString("mobile"))) {
                    user = users.getJSONObject(i);
                }
            }
            if (user == null) {
                String id = String.valueOf(2000 + users.length());
                user = new JSONObject().put("userid", id).put("username", mobile).put("mobile", mobile)
                        .put("uid", "u" + id).put("openid", "oid-" + id).put("icon", "");
                users.put(user);
            }
            user.put("token", "tok-" + user.getString("userid") + "-" + System.nanoTime());
            return StubRestServer.ok(new JSONObject().put("token", user.getString("token"))
                    .put("userId", user.getString("userid")).put("icon", user.optString("icon"))
                    .put("userName", user.optString("username")).put("openid", user.optString("openid"))
                    .put("uid", user.optString("uid")).put("mobile", mobile));
        });
        s.on("APPLoginApiService", "getVersion", (p, st) -> StubRestServer.ok(st.state.getJSONObject("version")));
        s.on("H5ApiService", "logout", (p, st) -> {
            JSONObject user = st.userFor(p);
            if (user == null) {
                return StubRestServer.error(-1, "token无效");
            }
            user.remove("token");
            return StubRestServer.ok(new JSONObject());
        });
    }
}
