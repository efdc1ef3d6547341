/*
 * Parses the quick-replenish reply into a list of shops, each carrying its goods, and each goods
 * entry carrying its image URLs. onParsed walks the "shops" array and calls parseShop for each
 * entry, and parseShop calls parseGoods for each goods entry. The shopInfo, goods, goodsDetail and
 * images fields are scratch slots that each call overwrites.
 */
package com.dravelia.pifa.response;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.model.DpQuickReplenishGoodsDetailModel;
import com.dravelia.pifa.model.DpQuickReplenishShopInfoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplenishResponse extends DpParseResponseBase{
	public static final String TAG = QuickReplenishResponse.class.getSimpleName();
	
	public QuickReplenishResponse(String response) {
		
		super(response, true);
	}

	private ArrayList<DpQuickReplenishShopInfoModel> shops;
	private ArrayList<DpQuickReplenishGoodsDetailModel> goods;
	private ArrayList<String> images;
	private DpQuickReplenishShopInfoModel shopInfo;
	private DpQuickReplenishGoodsDetailModel goodsDetail;
	
	@Override
	public final void onParsed(JSONObject jsonObject) {
		
		super.onParsed(jsonObject);
		// Created before the null check, so after parsing getShops gives an empty list, not null,
		// when the reply has no object or no shops.
		this.shops = new ArrayList<DpQuickReplenishShopInfoModel>();
		if (jsonObject != null) {
			JSONArray arrays = DpJsonHelper.getJSONArray(jsonObject, "shops");
			if (arrays != null && arrays.length() > 0)
				for (int k = 0; k < arrays.length(); k++) {
					// A shop entry that cannot be read is logged and skipped, and the loop moves
					// on to the next index.
					try {
						this.shops.add(parseShop(arrays.getJSONObject(k)));
					} catch (JSONException e) {
						Logger.d(e.toString());
					}
				}
		}
	}

	/**
	 * Builds a fresh model and a fresh goods list on every call, so a shop already added keeps its
	 * own list when the field is replaced. The entry must have a "goods" array, since its length
	 * is read without a null check.
	 */
	private DpQuickReplenishShopInfoModel parseShop(JSONObject jsonObj){
		
		shopInfo = new DpQuickReplenishShopInfoModel();
		shopInfo.setShopId(DpJsonHelper.getString(jsonObj, "shopId"));
		shopInfo.setShopName(DpJsonHelper.getString(jsonObj, "shopName"));
		shopInfo.setPhone(DpJsonHelper.getString(jsonObj, "mobile"));
		shopInfo.setShopAddress(DpJsonHelper.getString(jsonObj, "shopAddress"));
		shopInfo.setShopLevel(DpJsonHelper.getInt(jsonObj, "shopLevel"));
		shopInfo.setShopStars(DpJsonHelper.getInt(jsonObj, "shopStars"));
		JSONArray goodsArray = DpJsonHelper.getJSONArray(jsonObj, "goods");
		goods = new ArrayList<DpQuickReplenishGoodsDetailModel>();
		for (int i = 0; i < goodsArray.length(); i++){
			try {
				goods.add(parseGoods(goodsArray.getJSONObject(i)));
			} catch (JSONException e) {
				Logger.d(e.toString());
			}
		}
		shopInfo.setGoodsList(goods);
		return shopInfo;
	}
	
	/**
	 * Follows the same pattern one level down: a new image list per entry, filled from each
	 * "imgUrl". The "stock" value is stored as the quantity.
	 */
	private DpQuickReplenishGoodsDetailModel parseGoods(JSONObject jsonObj){
		
		goodsDetail = new DpQuickReplenishGoodsDetailModel();
		goodsDetail.setGoodsName(DpJsonHelper.getString(jsonObj, "goodsName"));
		goodsDetail.setGoodsNo(DpJsonHelper.getString(jsonObj, "goodsNo"));
		goodsDetail.setGoodsId(DpJsonHelper.getString(jsonObj, "goodsId"));
		goodsDetail.setPrice(DpJsonHelper.getDouble(jsonObj, "price"));
		goodsDetail.setQuantity(DpJsonHelper.getInt(jsonObj, "stock"));
		JSONArray imageArray = DpJsonHelper.getJSONArray(jsonObj, "images");
		images = new ArrayList<String>();
		for (int i = 0; i < imageArray.length(); i++){
			try {
				images.add(DpJsonHelper.getString(imageArray.getJSONObject(i), "imgUrl"));
			} catch (JSONException e) {
				Logger.d(e.toString());
			}
		}
		goodsDetail.setImageList(images);
		return goodsDetail;
	}
	
	public final ArrayList<DpQuickReplenishShopInfoModel> getShops() {
		
		return this.shops;
	}
}
