/*
 * Takes the shop search reply and parses it as a PagedShopListResponse. Once DpPreHandleResponse
 * accepts it, page number, shop list and total go to the DpSearchShopActivity that made the
 * request.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.addshop.DpSearchShopActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.PagedShopListResponse;

import java.util.HashMap;

public final class SearchShopRequest extends DpBaseRequest {
	public SearchShopRequest(HashMap<String, String> params, Context context) {
		
		super(params, context);
	}

	@Override
	protected final void onResponse(String response, Context c) {
		
		Logger.t("requestSuccess").d(response, new Object[0]);
		PagedShopListResponse data = new PagedShopListResponse(response);
        // The context must be a DpSearchShopActivity, because this cast has no instanceof guard.
        // The page comes first in this call's argument order.
        if (DpPreHandleResponse.handleResponse(data, c)) {
        	
            // 刷新界面
            ((DpSearchShopActivity) c).onShopsLoaded(data.getPage(), data.getShops(), data.getTotal());
        }
	}
}
