// Stub REST server services (test side, a stand-in for the app's server): shop search, follows and shops by contacts.
package com.dravelia.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stub server: shops and follows (APPShopApiService queryShopForConcern, concernShopByContacts;
 * H5WeixinApiService mobileUserBindShop). Shops and the seeded follows come from seed-shops.json;
 * follows are kept per user token in state "follows" (put back from the seed on each reset).
 */
final class ShopServices {

    private ShopServices() {
    }

    static void register(StubRestServer s) throws JSONException {
        final JSONObject seed = s.seed("seed-shops.json");
        final JSONArray shops = seed.getJSONArray("shops");
        s.state.put("follows", seed.getJSONArray("follows"));
        s.on("APPShopApiService", "queryShopForConcern", (p, st) -> {
            var missing = StubRestServer.require(p, "condition", "page", "pageSize");
            if (missing != null) {
                return missing;
            }
            String name = URLDecoder.decode(p.get("condition"), StandardCharsets.UTF_8);
            return page(shops, p, st.state.getJSONArray("follows"), shop -> shop.optString("shopName").contains(name));
        });
        s.on("APPShopApiService", "concernShopByContacts", (p, st) -> {
            var missing = StubRestServer.require(p, "mobiles", "page", "pageSize");
            if (missing != null) {
                return missing;
            }
            Set<String> mobiles = new HashSet<>();
            try {
                JSONArray list = new JSONArray(p.get("mobiles"));
                for (int i = 0; i < list.length(); i++) {
                    mobiles.add(list.getJSONObject(i).getString("mobile"));
                }
            } catch (JSONException e) {
                return StubRestServer.error(-1, "mobiles格式错误");
            }
            return page(shops, p, st.state.getJSONArray("follows"), shop -> mobiles.contains(shop.optString("mobile")));
        });
        s.on("H5WeixinApiService", "mobileUserBindShop", (p, st) -> {
            var missing = StubRestServer.require(p, "shopId", "token");
            if (missing != null) {
                return missing;
            }
            if (st.userFor(p) == null) {
                return StubRestServer.error(-1, "token无效");
            }
            if (find(shops, p.get("shopId")) == null) {
                return StubRestServer.error(-8, "未找到商铺");
            }
            JSONArray follows = st.state.getJSONArray("follows");
            if (!followed(follows, p.get("token"), p.get("shopId"))) {
                follows.put(new JSONObject().put("token", p.get("token")).put("shopId", p.get("shopId")));
            }
            return StubRestServer.ok(new JSONObject().put("shopId", p.get("shopId")).put("isConcern", true));
        });
    }

    private static boolean followed(JSONArray follows, String token, String shopId) throws JSONException {
        for (int i = 0; i < follows.length(); i++) {
            JSONObject f = follows.getJSONObject(i);
            if (f.optString("token").equals(token) && f.optString("shopId").equals(shopId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray shops, String shopId) throws JSONException {
        for (int i = 0; i < shops.length(); i++) {
            if (shops.getJSONObject(i).optString("shopId").equals(shopId)) {
                return shops.getJSONObject(i);
            }
        }
        return null;
    }

    /** One page (numbered from 1) of the matching shops, with total and the caller's isConcern. */
    private static Object page(JSONArray shops, Map<String, String> p, JSONArray follows,
            Predicate<JSONObject> match) throws JSONException {
        int page;
        int pageSize;
        try {
            page = Integer.parseInt(p.get("page"));
            pageSize = Integer.parseInt(p.get("pageSize"));
        } catch (NumberFormatException e) {
            return StubRestServer.error(-1, "分页参数错误");
        }
        if (page < 1 || pageSize < 1) {
            return StubRestServer.error(-1, "分页参数错误");
        }
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < shops.length(); i++) {
            if (match.test(shops.optJSONObject(i))) {
                found.add(shops.optJSONObject(i));
            }
        }
        String token = p.get("token") == null ? "" : p.get("token");
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            JSONObject shop = new JSONObject(found.get(i).toString());
            shop.put("isConcern", !token.isEmpty() && followed(follows, token, shop.optString("shopId")));
            out.put(shop);
        }
        return StubRestServer.ok(new JSONObject().put("page", page).put("pageSize", pageSize)
                .put("total", found.size()).put("shops", out));
    }
}
