/*
 * Posts an address change. When the reply code is accepted, it asks DpAddressActivity to reload
 * through reloadAfterDelete.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.usercenter.DpAddressActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

public final class AddressUpdateRequest extends DpBaseRequest {

    public AddressUpdateRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        Logger.d(result);
        // Only the code matters here; DpParseResponseBase parses the body, but nothing reads it.
        if (DpPreHandleResponse.handleResponse(new DpParseResponseBase(result), context)) {
            // Other contexts get no reload.
            if (context instanceof DpAddressActivity) {
                ((DpAddressActivity) context).reloadAfterDelete();
            }
        }
    }
}
