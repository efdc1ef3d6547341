// Stub REST server services (test side, a stand-in for the app's server): the user's addresses: list, add, edit, delete, default.
package com.dravelia.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stub server: receive addresses (APPAddressApiService queryAddressList, addAddress, editAddress,
 * deleteAddress, setDefaultAddress), kept per user token in state "addresses". The seeded ones
 * come from seed-address.json and go back to the seed on reset.
 */
final class AddressServices {

    private static final String[] FIELDS = {"name", "tel", "province", "city", "district", "address", "zipcode"};

    private AddressServices() {
    }

    static void register(StubRestServer s) {
        final JSONObject seed = s.seed("seed-address.json");
        s.on("APPAddressApiService", "queryAddressList", (p, st) -> {
            if (st.userFor(p) == null) {
                return StubRestServer.error(-1, "token无效");
            }
            JSONArray out = new JSONArray();
            JSONArray all = addresses(st, seed);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("token").equals(p.get("token"))) {
                    JSONObject a = new JSONObject(all.getJSONObject(i).toString());
                    a.remove("token");
                    out.put(a);
                }
            }
            return StubRestServer.ok(new JSONObject().put("addresses", out));
        });
        s.on("APPAddressApiService", "addAddress", (p, st) -> {
            var missing = StubRestServer.require(p, "name", "tel", "province", "address");
            if (missing != null) {
                return missing;
            }
            if (st.userFor(p) == null) {
                return StubRestServer.error(-1, "token无效");
            }
            JSONArray all = addresses(st, seed);
            int id = 500;
            for (int i = 0; i < all.length(); i++) {
                id = Math.max(id, all.getJSONObject(i).optInt("addressId"));
            }
            JSONObject a = new JSONObject().put("token", p.get("token")).put("addressId", String.valueOf(id + 1))
                    .put("defaultAddress", false);
            all.put(fill(a, p));
            return StubRestServer.ok(new JSONObject().put("addressId", a.getString("addressId")));
        });
        s.on("APPAddressApiService", "editAddress", (p, st) -> {
            var missing = StubRestServer.require(p, "addressId", "name", "tel", "province", "address");
            if (missing != null) {
                return missing;
            }
            JSONObject a = find(st, seed, p);
            if (a == null) {
                return StubRestServer.error(-1, "地址不存在");
            }
            fill(a, p);
            return StubRestServer.ok(new JSONObject().put("addressId", p.get("addressId")));
        });
        s.on("APPAddressApiService", "deleteAddress", (p, st) -> {
            JSONObject a = find(st, seed, p);
            if (a == null) {
                return StubRestServer.error(-1, "地址不存在");
            }
            JSONArray all = addresses(st, seed);
            for (int i = 0; i < all.length(); i++) {
                if (all.get(i) == a) {
                    all.remove(i);
                    break;
                }
            }
            return StubRestServer.ok(new JSONObject().put("addressId", p.get("addressId")));
        });
        s.on("APPAddressApiService", "setDefaultAddress", (p, st) -> {
            JSONObject a = find(st, seed, p);
            if (a == null) {
                return StubRestServer.error(-1, "地址不存在");
            }
            JSONArray all = addresses(st, seed);
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.optString("token").equals(p.get("token"))) {
                    o.put("defaultAddress", o == a);
                }
            }
            return StubRestServer.ok(new JSONObject().put("addressId", p.get("addressId")));
        });
    }

    /** The seeded addresses, put in the state on the first call after a reset. */
    private static JSONArray addresses(StubRestServer st, JSONObject seed) throws JSONException {
        if (!st.state.has("addresses")) {
            st.state.put("addresses", new JSONArray(seed.optJSONArray("addresses").toString()));
        }
        return st.state.getJSONArray("addresses");
    }

    /** The caller's address p.addressId, or null (also for an unknown token). */
    private static JSONObject find(StubRestServer st, JSONObject seed, Map<String, String> p) throws JSONException {
        if (st.userFor(p) == null) {
            return null;
        }
        JSONArray all = addresses(st, seed);
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.optString("token").equals(p.get("token")) && a.optString("addressId").equals(p.get("addressId"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject fill(JSONObject a, Map<String, String> p) throws JSONException {
        for (String k : FIELDS) {
            a.put(k, p.get(k) == null ? "" : p.get(k));
        }
        return a;
    }
}
