/*
 * Fetches the receiving-address list and parses it with ReceiveAddressListResponse. On a
 * non-negative code, it shows the addresses in whichever of the two address screens issued the
 * request.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.dravelia.pifa.activity.usercenter.DpAddressActivity;
import com.dravelia.pifa.activity.usercenter.DpAddressListActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.ReceiveAddressListResponse;

import java.util.HashMap;

/**
 * 地址列表获取请求操作类
 */

public final class AddressListRequest extends DpBaseRequest {

    public AddressListRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        // Parsing happens before the code check, so an error reply still yields a parser object
        // whose addresses simply go unused.
        ReceiveAddressListResponse receiveAddressListResponse = new ReceiveAddressListResponse(result);
        if (DpPreHandleResponse.handleResponse(receiveAddressListResponse, context)) {
            // Any other context gets nothing after a success.
            if (context instanceof DpAddressActivity) {
                ((DpAddressActivity) context).showAddresses(receiveAddressListResponse.getAddresses());
            } else if (context instanceof DpAddressListActivity) {
                ((DpAddressListActivity) context).showAddresses(receiveAddressListResponse.getAddresses());
            }
        }
    }
}
