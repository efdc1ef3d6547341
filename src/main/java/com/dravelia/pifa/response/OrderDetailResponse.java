/*
 * Reads the receiver and payment details of one order into a single PaySuccessResultModel, which
 * getReceiver returns. Parsing starts during construction.
 */
package com.dravelia.pifa.response;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.model.PaySuccessResultModel;

import org.json.JSONObject;

public final class OrderDetailResponse extends DpParseResponseBase {

	public OrderDetailResponse(String response) {
		super(response, true);
	}

	/**
	 * The byte argument is ignored. It only gives this constructor a signature distinct from the
	 * one-argument one.
	 */
	public OrderDetailResponse(String response, byte b) {
		this(response);
	}

	/**
	 * Null until onParsed has run with a non-null object.
	 */
	private PaySuccessResultModel orderInfoModel;

	public final PaySuccessResultModel getReceiver() {
		return orderInfoModel;
	}

	@Override
	public final void onParsed(JSONObject jsonObject) {
		super.onParsed(jsonObject);
		if (jsonObject != null) {
			// All five values come from this nested object, not from the top level of the reply.
			JSONObject object = DpJsonHelper.getJSONObject(jsonObject, "order");
			orderInfoModel = new PaySuccessResultModel();
			orderInfoModel.setClientName(DpJsonHelper.getString(object, "receiverName"));
			orderInfoModel.setClientMobile(DpJsonHelper.getString(object, "receiverTel"));
			orderInfoModel.setClientAddress(DpJsonHelper.getString(object, "receiverAddress"));
			orderInfoModel.setActualPaymentMoney(DpJsonHelper.getString(object, "totalPrice"));
			// Starts as "" so that a failure while reading couponPrice is logged and leaves the
			// model with an empty coupon price, and the parse does not stop.
			String couponPrice = "";
			try {
				couponPrice = DpJsonHelper.getString(object, "couponPrice");
			} catch (Exception e) {
				Logger.d(e.toString());
			}
			orderInfoModel.setCouponPrice(couponPrice);
		}
	}
}
