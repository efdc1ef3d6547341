/*
 * Builds a WeChat PayReq for one order and sends it the moment the object is constructed. The app
 * is registered with the SDK before the request goes out, and the order number travels in both
 * transaction and extData. body and price only appear in the debug log.
 */
package com.dravelia.pifa.pay;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：为订单组织支付请求并发给微信，结果由 wxapi.WXPayEntryActivity 接收
 */
public final class WechatPay {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public WechatPay(Context context, String body, String price, String orderNo) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
        // registerApp must run before sendReq on this IWXAPI.
        wxApi.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.packageValue = "Sign=WXPay";
        // nanoTime gives a value that changes on every call, used as the nonce.
        req.nonceStr = String.valueOf(System.nanoTime());
        // The timestamp is in whole seconds. For example, 12,345,678 ms becomes "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.transaction = orderNo;
        req.extData = orderNo;
        Logger.d("WechatPay body=" + body + " price=" + price + " orderNo=" + orderNo);
        wxApi.sendReq(req);
    }
}
