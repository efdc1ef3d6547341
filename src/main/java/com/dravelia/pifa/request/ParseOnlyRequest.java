/*
 * Sends a request whose reply only passes through DpPreHandleResponse, so its sole visible effect
 * is an error toast.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

/**
 * 只负责处理返回数据的解析类
 */

public final class ParseOnlyRequest extends DpBaseRequest {

    public ParseOnlyRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        // The boolean result is discarded, so a success has no follow-up.
        DpPreHandleResponse.handleResponse(new DpParseResponseBase(result), context);
    }
}
