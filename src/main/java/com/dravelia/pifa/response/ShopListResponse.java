/*
 * Fills page, total and a list of ContactShopModel entries from the reply, and
 * AddMobileContactRequest passes them to its activity. Each shop entry carries id, name, address,
 * mobile, icon and isConcern flag.
 */
package com.dravelia.pifa.response;

import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.model.ContactShopModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a page of shops into ContactShopModel objects for the add-mobile-contact page.
 */
public final class ShopListResponse extends DpParseResponseBase {

	public ShopListResponse(String response) {
		super(response, true);
	}

	private int page;
	private int pageSize;
	private int total;
	private ArrayList<ContactShopModel> shops;

	@Override
	public final void onParsed(JSONObject jsonObject) {
		super.onParsed(jsonObject);
		if (jsonObject != null) {
			page = DpJsonHelper.getInt(jsonObject, "page");
			pageSize = DpJsonHelper.getInt(jsonObject, "pageSize");
			total = DpJsonHelper.getInt(jsonObject, "total");
			JSONArray arrays = DpJsonHelper.getJSONArray(jsonObject, "shops");
			// Made before the loop, so a reply without a "shops" array gives an empty list. Only a
			// null reply object leaves it null.
			this.shops = new ArrayList<ContactShopModel>();
			if (arrays != null)
				for (int i = 0; i < arrays.length(); i++)
					try {
						shops.add(parseShop(arrays.getJSONObject(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
		}
	}

	/**
	 * Unlike the ShopModel mapping in the paged search response, this one also reads "mobile".
	 */
	private ContactShopModel parseShop(JSONObject jsonObject) {
		ContactShopModel shop = new ContactShopModel();
		shop.setShopId(DpJsonHelper.getString(jsonObject, "shopId"));
		shop.setShopName(DpJsonHelper.getString(jsonObject, "shopName"));
		shop.setShopAddress(DpJsonHelper.getString(jsonObject, "shopAddress"));
		shop.setMobile(DpJsonHelper.getString(jsonObject, "mobile"));
		shop.setIcon(DpJsonHelper.getString(jsonObject, "icon"));
		shop.setConcern(DpJsonHelper.getBoolean(jsonObject, "isConcern"));
		return shop;
	}

	public final int getPage() {
		return page;
	}

	public final int getTotal() {
		return total;
	}

	public final ArrayList<ContactShopModel> getShops() {
		return shops;
	}

}
