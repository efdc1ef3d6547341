/*
 * Fetches order details after payment and parses them with OrderDetailResponse. It hands them to
 * DpPaySuccessActivity when the reply code is accepted.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.pay.DpPaySuccessActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.OrderDetailResponse;

import java.util.HashMap;

public final class PaySuccessRequest extends DpBaseRequest {

    public PaySuccessRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        OrderDetailResponse orderDetailResponse = new OrderDetailResponse(result);
        Logger.t("requestSuccess").d(result);
        // The unchecked cast requires this request to be started from DpPaySuccessActivity. Any
        // other context throws ClassCastException on success.
        if (DpPreHandleResponse.handleResponse(orderDetailResponse, context)) {
            ((DpPaySuccessActivity) context).showOrder(orderDetailResponse);
        }

    }
}
