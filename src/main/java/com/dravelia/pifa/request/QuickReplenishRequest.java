/*
 * Fetches shops for quick replenishment and parses them with QuickReplenishResponse. It shows them
 * in DpQuickReplenishActivity when the reply code is accepted.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.dravelia.pifa.activity.usercenter.DpQuickReplenishActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.QuickReplenishResponse;

import java.util.HashMap;

public final class QuickReplenishRequest extends DpBaseRequest {

    public QuickReplenishRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        QuickReplenishResponse quickReplenishResponse = new QuickReplenishResponse(result);
        // Called before the code check, so the activity's static hook runs on every reply,
        // including error codes and the synthetic -100 failure.
        DpQuickReplenishActivity.onRequestReturned();
        if (DpPreHandleResponse.handleResponse(quickReplenishResponse, context)) {
            // Other contexts get nothing after a success.
            if (context instanceof DpQuickReplenishActivity) {
                ((DpQuickReplenishActivity) context).showShops(quickReplenishResponse.getShops());
            }
        }
    }
}
