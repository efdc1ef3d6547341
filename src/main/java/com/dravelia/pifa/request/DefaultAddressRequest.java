/*
 * Asks the server to make an address the default and confirms with a toast when the reply code is
 * accepted.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.usercenter.DpAddressDetailActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.helper.MessageUtils;

import java.util.HashMap;

/**
 * 设置默认的地址请求操作类
 */

public final class DefaultAddressRequest extends DpBaseRequest {

    public DefaultAddressRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        Logger.d(result);
        if (DpPreHandleResponse.handleResponse(new DpParseResponseBase(result), context)) {
            // The success toast appears only when the caller is DpAddressDetailActivity. Failures
            // rely on DpPreHandleResponse's own toasts, and the reply body is not read.
            if (context instanceof DpAddressDetailActivity) {
                MessageUtils.showToast(context, "默认地址设置成功");
            }
        }

    }
}
