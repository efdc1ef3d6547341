/*
 * Posts an address edit. Once DpPreHandleResponse accepts the reply code, it tells
 * DpAddressEditActivity to return its result.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.usercenter.DpAddressEditActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

/**
 * 地址编辑更新请求操作类
 */

public final class AddressEditRequest extends DpBaseRequest {

    public AddressEditRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        Logger.d(result);
        // Only the reply's code is checked. Error codes get DpPreHandleResponse's toasts and no
        // further action.
        if (DpPreHandleResponse.handleResponse(new DpParseResponseBase(result), context)) {
            // A success from any other context does nothing.
            if (context instanceof DpAddressEditActivity) {
                ((DpAddressEditActivity) context).returnResult();
            }
        }
    }
}
