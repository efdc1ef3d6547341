/*
 * Parses one page of shop search results: page number, total count and a list of ShopModel
 * entries, each with id, name, address, icon and isConcern flag. SearchShopRequest reads page,
 * shops and total from it after the reply is accepted.
 */
package com.dravelia.pifa.response;

import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.model.ShopModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PagedShopListResponse extends DpParseResponseBase {

	private PagedShopListResponse(String response, Boolean autoParse) {
		super(response, autoParse);
	}

	public PagedShopListResponse(String response) {

		this(response, true);
	}

	private int page;
	private int pageSize;
	private int total;
	private List<ShopModel> shops;

	@Override
	public final void onParsed(JSONObject jsonObject) {
		if (jsonObject != null) {
			// A JSONException while reading an entry stops the loop at that point, prints the
			// stack trace and keeps what was set so far. For example, a bad third entry leaves
			// shops holding the first two.
			try {
				// 页码
				page = DpJsonHelper.getInt(jsonObject, "page");
				// 每页数量
				pageSize = DpJsonHelper.getInt(jsonObject, "pageSize");
				// 总数量
				total = DpJsonHelper.getInt(jsonObject, "total");
				// 店铺列表
				JSONArray array = DpJsonHelper.getJSONArray(jsonObject, "shops");
				// Without a "shops" array the list stays null rather than empty.
				if (array != null) {

					shops = new ArrayList<ShopModel>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						ShopModel shop = new ShopModel();
						shop.setShopId(DpJsonHelper.getString(object, "shopId"));
						shop.setShopName(DpJsonHelper.getString(object, "shopName"));
						shop.setShopAddress(DpJsonHelper.getString(object, "shopAddress"));
						shop.setIcon(DpJsonHelper.getString(object, "icon"));
						shop.setIsConcern(DpJsonHelper.getBoolean(object, "isConcern"));
						shops.add(shop);
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	public final int getPage() {
		return page;
	}

	public final int getTotal() {
		return total;
	}

	public final List<ShopModel> getShops() {
		return shops;
	}

}
