package com.dravelia.pifa.response;

import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.model.SettlementModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a page of shops into SettlementModel objects for the add-mobile-contact page.
 */
public final class ShopListResponse extends DpParseResponseBase {

	public ShopListResponse(String response) {
		super(response, true);
	}

	private int page;
	private int pageSize;
	private int total;
	private ArrayList<SettlementModel> shops;

	@Override
	public final void onParsed(JSONObject jsonObject) {
		super.onParsed(jsonObject);
		if (jsonObject != null) {
			page = DpJsonHelper.getInt(jsonObject, "page");
			pageSize = DpJsonHelper.getInt(jsonObject, "pageSize");
			total = DpJsonHelper.getInt(jsonObject, "total");
			JSONArray arrays = DpJsonHelper.getJSONArray(jsonObject, "shops");
			// Whenever jsonObject is non-null, the list is created before the array is read, so a
			// missing "shops" array yields an empty list.
			this.shops = new ArrayList<SettlementModel>();
			if (arrays != null)
				for (int i = 0; i < arrays.length(); i++)
					try {
						shops.add(dataHandle(arrays.getJSONObject(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
		}
	}

	/**
	 * Maps shop fields onto generic slots: title is shopId, subtitle shopName, status shopAddress,
	 * remark mobile, note icon, and selected isConcern. Readers must use these names.
	 */
	private SettlementModel dataHandle(JSONObject jsonObject) {
		SettlementModel settlementModel = new SettlementModel();
		String shopId = DpJsonHelper.getString(jsonObject, "shopId");
		settlementModel.setTitle(shopId);
		String shopName = DpJsonHelper.getString(jsonObject, "shopName");
		settlementModel.setSubtitle(shopName);
		String shopAddress = DpJsonHelper.getString(jsonObject, "shopAddress");
		settlementModel.setStatus(shopAddress);
		String mobile = DpJsonHelper.getString(jsonObject, "mobile");
		settlementModel.setRemark(mobile);
		String representPic = DpJsonHelper.getString(jsonObject, "icon");
		settlementModel.setNote(representPic);
		boolean isSelected = DpJsonHelper.getBoolean(jsonObject, "isConcern");
		settlementModel.setSelected(isSelected);
		return settlementModel;
	}

	public final int getPage() {
		return page;
	}

	public final int getTotal() {
		return total;
	}

	public final ArrayList<SettlementModel> getShops() {
		return shops;
	}

}
