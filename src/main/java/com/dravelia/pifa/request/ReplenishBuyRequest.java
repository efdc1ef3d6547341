/*
 * Submits a replenishment purchase. On an accepted reply, it turns the reply's result object into
 * cart JSON and opens DpH5BuyingActivity with it.
 */
package com.dravelia.pifa.request;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.index.DpH5BuyingActivity;
import com.dravelia.pifa.activity.usercenter.DpQuickReplenishActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

public final class ReplenishBuyRequest extends DpBaseRequest {

    public ReplenishBuyRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        Logger.d(result);
        // Runs on every reply before the code check, as in QuickReplenishRequest, so the activity
        // hears about failures too.
        DpQuickReplenishActivity.onRequestReturned();
        DpParseResponseBase responseBase = new DpParseResponseBase(result);
        if (DpPreHandleResponse.handleResponse(responseBase, context)) {
            if (context instanceof DpQuickReplenishActivity) {
                // getData holds the JSON object that DpParseResponseBase read from the reply's
                // result key.
                String goodsJson = DpQuickReplenishActivity.buildCartJson(responseBase.getData());
                DpQuickReplenishActivity current = (DpQuickReplenishActivity) context;
                Intent intent = new Intent(current, DpH5BuyingActivity.class);
                // The buying screen receives the JSON under the goodsJson extra key. A success
                // from any other context opens nothing.
                intent.putExtra("goodsJson", goodsJson);
                current.startActivity(intent);
            }
        }

    }
}
