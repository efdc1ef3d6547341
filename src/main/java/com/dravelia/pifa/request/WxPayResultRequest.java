/*
 * Asks for the order after a WeChat payment and parses it with OrderDetailResponse. It passes only
 * the receiver to WXPayEntryActivity when the reply code is accepted.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.OrderDetailResponse;
import com.dravelia.pifa.wxapi.WXPayEntryActivity;

import java.util.HashMap;

/**
 * 微信支付完成返回的支付结果接口
 */
public final class WxPayResultRequest extends DpBaseRequest {

    public WxPayResultRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        Logger.d("DpPaySuccessResultRequest" + result);
        OrderDetailResponse orderResponse = new OrderDetailResponse(result);
        if (DpPreHandleResponse.handleResponse(orderResponse, context)) {
            // Other contexts are ignored after a success. On failure only DpPreHandleResponse's
            // toast is shown.
            if (context instanceof WXPayEntryActivity) {
                ((WXPayEntryActivity) context).showPaymentResult(orderResponse.getReceiver());
            }
        }
    }
}
