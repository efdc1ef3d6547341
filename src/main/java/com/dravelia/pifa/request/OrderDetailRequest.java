/*
 * Fetches an order and parses it with OrderResponse. It passes the order to DpH5Activity when the
 * reply code is accepted.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.OrderResponse;

import java.util.HashMap;

/**
 * 订单详情请求操作类
 */

public final class OrderDetailRequest extends DpBaseRequest {

    public OrderDetailRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        Logger.d("DpOrderDetailResponse=" + result);
        // Parsing happens on every reply, before the code is checked.
        OrderResponse orderResponse = new OrderResponse(result);
        if (DpPreHandleResponse.handleResponse(orderResponse, context)) {
            // A success from any other context is dropped. Failures only get DpPreHandleResponse's
            // toasts.
            if (context instanceof DpH5Activity) {
                ((DpH5Activity) context).setOrderDetail(orderResponse);
            }
        }
    }
}
