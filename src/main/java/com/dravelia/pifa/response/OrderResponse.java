/*
 * Parses an order reply, reading order number, status and three price strings from its nested
 * "order" object. Every value stays a string, with no number conversion here.
 */
package com.dravelia.pifa.response;

import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;

import org.json.JSONObject;

public final class OrderResponse extends DpParseResponseBase {

	/**
	 * Kept private, and the public constructor always passes true, so parsing runs when the object
	 * is built.
	 */
	private OrderResponse(String response, Boolean autoParse) {
		super(response, autoParse);
	}

	public OrderResponse(String response) {
		this(response, true);
	}

	private String orderNo;
	private String orderStatus;
	private String couponPrice;
	private String totalPrice;
	private String discountPrice;

	@Override
	public final void onParsed(JSONObject jsonObject) {
		// This override does not call super.onParsed and works only on the nested order object. A
		// null reply leaves all five fields null.
		if (jsonObject != null) {
			JSONObject object = DpJsonHelper.getJSONObject(jsonObject, "order");
			orderNo = DpJsonHelper.getString(object, "orderNo");
			orderStatus = DpJsonHelper.getString(object, "orderStatus");
			couponPrice = DpJsonHelper.getString(object, "couponPrice");
			totalPrice = DpJsonHelper.getString(object, "totalPrice");
			discountPrice = DpJsonHelper.getString(object, "discountPrice");
		}
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final String getOrderStatus() {
		return orderStatus;
	}

	public final String getCouponPrice() {
		return couponPrice;
	}

	public final String getTotalPrice() {
		return totalPrice;
	}

	public final String getDiscountPrice() {
		return discountPrice;
	}
}
