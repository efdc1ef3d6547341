/*
 * Sends a signed request and ignores the reply entirely, so even error codes produce no toast.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

/**
 * 无任何回调动作的请求实现类
 */

public final class NoOpRequest extends DpBaseRequest {

    public NoOpRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
    }
}
