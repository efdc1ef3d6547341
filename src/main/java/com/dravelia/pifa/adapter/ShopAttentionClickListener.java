/*
 * Handles a tap on a shop row's follow label. When the row was bound as not followed, it marks the
 * shop model as followed and sends a bind request carrying the service and transaction names, the
 * shop id, a formatted timestamp and the user token.
 */
package com.dravelia.pifa.adapter;

import android.view.View;

import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.model.ShopModel;

import java.util.Date;
import java.util.HashMap;

final class ShopAttentionClickListener implements View.OnClickListener {
	final ShopSearchAdapter adapter;
	final boolean attention;
	final ShopModel shop;
	final ShopSearchAdapter.ShopSearchViewHolder holder;

	ShopAttentionClickListener(ShopSearchAdapter adapter, boolean attention,
			ShopModel shop, ShopSearchAdapter.ShopSearchViewHolder holder) {
		this.adapter = adapter;
		this.attention = attention;
		this.shop = shop;
		this.holder = holder;
	}

	public void onClick(View arg0) {
		// attention is the state captured when the row was bound. When it is true, the tap does
		// nothing.
		if (!this.attention) {
			// The model flips before the request goes out, so a rebind of this row draws the
			// followed style even before any response arrives.
			this.shop.setIsConcern(Boolean.valueOf(true));
			HashMap map = new HashMap();
			map.put("strServiceName", "H5WeixinApiService");
			map.put("strTransName", "mobileUserBindShop");
			map.put("shopId", this.shop.getShopId());
			map.put("timeStamp", CommonUtils.formatDate(new Date()));
			map.put("token", UserPrefs.getToken());
			// The listener passes itself so the response handler can reach its holder and shop.
			new ShopAttentionRequest(this, map, this.adapter.context);

		}
	}
}
