// Stand-in for the WeChat SDK's API object that WXAPIFactory makes (the real SDK and the WeChat
// app cannot be had here); its class name and intent extras are its own. A pay request is answered
// unpaid: the user cancelled (errCode -2). Only a test's own call to setAnswerPaid(true) makes it
// answer paid (errCode 0). As the real WeChat app does, the answer goes to
// <package>.wxapi.WXPayEntryActivity in an Intent, which hands it to its IWXAPIEventHandler
// through handleIntent (onResp).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class StandInWxApi implements IWXAPI {
    private static final String COMMAND_TYPE = "standin_pay_command";
    private static final String ERR_CODE = "standin_pay_err_code";
    private static final String ERR_STR = "standin_pay_err_str";
    private static final String TRANSACTION = "standin_pay_transaction";
    private static final String PREPAY_ID = "standin_pay_prepay_id";
    private static final String EXT_DATA = "standin_pay_ext_data";

    private static boolean answerPaid = false;

    /** For tests only: true makes the next payments answer paid, false (the default) cancelled. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    private final Context context;

    StandInWxApi(Context context, String appId) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true here, with no check of the app id or of WeChat being installed, while the
        // SDK's registerApp can answer false.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only pay requests are handled here; the SDK's sendReq also sends other request types and
        // first runs the request's checkArgs, which this stub never does.
        if (!(req instanceof PayReq)) {
            return false;
        }
        PayReq payReq = (PayReq) req;
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(COMMAND_TYPE, payReq.getType());
        intent.putExtra(ERR_CODE, answerPaid ? 0 : -2);
        intent.putExtra(ERR_STR, answerPaid ? "" : "用户取消");
        intent.putExtra(TRANSACTION, payReq.transaction);
        intent.putExtra(PREPAY_ID, payReq.prepayId);
        intent.putExtra(EXT_DATA, payReq.extData);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(COMMAND_TYPE, 0) != 5) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, -2);
        resp.errStr = intent.getStringExtra(ERR_STR);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        resp.prepayId = intent.getStringExtra(PREPAY_ID);
        resp.extData = intent.getStringExtra(EXT_DATA);
        handler.onResp(resp);
        return true;
    }
}
