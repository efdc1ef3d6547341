/*
 * Opens the shop's intro page in the in-app web activity when the address line is tapped. The icon
 * and name listeners build this same target.
 */
package com.dravelia.pifa.adapter;

import android.content.Intent;
import android.view.View;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.model.ShopModel;

final class ShopLocationOpenListener implements View.OnClickListener {
	final ShopSearchAdapter adapter;
	final ShopModel shop;

	ShopLocationOpenListener(ShopSearchAdapter adapter, ShopModel shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	public final void onClick(View arg0) {
		Intent intent = new Intent(this.adapter.context,
				DpH5Activity.class);
		// The query carries only the shop id. For example, id 7 yields the base intro URL followed
		// by "?shopId=7".
		intent.putExtra("url", ApiUrls.shopIntroUrl + "?shopId="
				+ this.shop.getShopId());
		this.adapter.context.startActivity(intent);
	}
}
