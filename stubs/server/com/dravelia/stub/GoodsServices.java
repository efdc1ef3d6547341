// Stub REST server services (test side, a stand-in for the app's server): goods detail and the quick-replenish list.
package com.dravelia.stub;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stub server: goods (APPGoodsApiService buyerGoodsDetailLit: the goods a goodsId names, in the form
 * the goods pages hand the app; quickReplenishList: the caller's followed shops with their goods,
 * stock and images) and the goods images the app downloads. Goods come from seed-goods.json; shops
 * from seed-shops.json; follows from the state's "follows" ({token, shopId}), else seed-shops.json's.
 */
final class GoodsServices {

    static final String IMAGE_HOST = "http://img.shop.example";
    /** An 8x8 PNG served for every goods image. */
    static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mM4k2b8Hx9mGBkKANzamQG3+HuAAAAAAElFTkSuQmCC");

    private GoodsServices() {
    }

    static void register(StubRestServer s) throws Exception {
        final JSONObject seed = s.seed("seed-goods.json");
        final JSONArray goods = seed.getJSONArray("goods");
        final JSONObject shopSeed = s.seed("seed-shops.json");
        final JSONArray shops = shopSeed.getJSONArray("shops");
        final JSONArray seededFollows = shopSeed.getJSONArray("follows");
        for (int i = 0; i < goods.length(); i++) {
            JSONArray images = goods.getJSONObject(i).getJSONArray("images");
            for (int k = 0; k < images.length(); k++) s.file(images.getString(k), IMAGE, "image/png");
        }

        s.on("APPGoodsApiService", "buyerGoodsDetailLit", (p, st) -> {
            JSONObject missing = StubRestServer.require(p, "goodsId");
            if (missing != null) return missing;
            JSONObject g = find(goods, "goodsId", p.get("goodsId"));
            if (g == null) return StubRestServer.error(-27, "goods not found");
            JSONObject detail = new JSONObject(g.toString());
            JSONArray images = new JSONArray();
            for (int k = 0; k < g.getJSONArray("images").length(); k++)
                images.put(new JSONObject().put("imgUrl_640_850", IMAGE_HOST + g.getJSONArray("images").getString(k)));
            detail.put("images", images).put("index", 0).put("show", true);
            return StubRestServer.ok(new JSONObject().put("goods", detail));
        });

        s.on("APPGoodsApiService", "quickReplenishList", (p, st) -> {
            JSONObject missing = StubRestServer.require(p, "token");
            if (missing != null) return missing;
            if (st.userFor(p) == null) return StubRestServer.error(-1, "token invalid");
            JSONArray follows = st.state.has("follows") ? st.state.getJSONArray("follows") : seededFollows;
            JSONArray result = new JSONArray();
            for (int i = 0; i < follows.length(); i++) {
                JSONObject f = follows.getJSONObject(i);
                JSONObject shop = find(shops, "shopId", f.optString("shopId"));
                if (!p.get("token").equals(f.optString("token")) || shop == null) continue;
                JSONArray list = new JSONArray();
                for (int k = 0; k < goods.length(); k++) {
                    JSONObject g = goods.getJSONObject(k);
                    if (!shop.getString("shopId").equals(g.getString("shopId"))) continue;
                    JSONArray images = new JSONArray();
                    for (int j = 0; j < g.getJSONArray("images").length(); j++)
                        images.put(new JSONObject().put("imgUrl", IMAGE_HOST + g.getJSONArray("images").getString(j)));
                    list.put(new JSONObject().put("goodsId", g.getString("goodsId")).put("goodsName", g.getString("goodsName"))
                            .put("goodsNo", g.getString("goodsNo")).put("price", g.getDouble("price"))
                            .put("stock", g.getInt("inventory")).put("images", images));
                }
                result.put(new JSONObject().put("shopId", shop.getString("shopId")).put("shopName", shop.optString("shopName"))
                        .put("shopAddress", shop.optString("shopAddress")).put("icon", shop.optString("icon"))
                        .put("goods", list));
            }
            return StubRestServer.ok(new JSONObject().put("shops", result));
        });
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++)
            if (value.equals(list.getJSONObject(i).optString(key))) return list.getJSONObject(i);
        return null;
    }
}
