// Stub REST server services (test side, a stand-in for the app's server): buyer order detail.
package com.dravelia.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stub server: orders (H5OrderApiService). buyerOrderDetail answers the caller's own order by id
 * (status, total, discount, coupon, receiver); orders come from seed-orders.json, keyed to the
 * users' tokens. The order detail the pay result screens ask for is the same call.
 */
final class OrderServices {

    private OrderServices() {
    }

    static void register(StubRestServer s) {
        final JSONArray orders = s.seed("seed-orders.json").optJSONArray("orders");
        s.on("H5OrderApiService", "buyerOrderDetail", (p, st) -> {
            var missing = StubRestServer.require(p, "orderId", "token");
            if (missing != null) {
                return missing;
            }
            if (st.userFor(p) == null) {
                return StubRestServer.error(-1, "token无效");
            }
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.optJSONObject(i);
                if (p.get("orderId").equals(order.optString("orderId"))
                        && p.get("token").equals(order.optString("token"))) {
                    try {
                        JSONObject shown = new JSONObject(order.toString());
                        shown.remove("token");
                        return StubRestServer.ok(new JSONObject().put("order", shown));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return StubRestServer.error(-1, "订单不存在");
        });
    }
}
