/*
 * Handles the reply to the add-mobile-contact shop query. It logs the raw text, parses it into a
 * ShopListResponse and, once DpPreHandleResponse accepts it, hands the shops with their page and
 * total to the DpAddMobileContactActivity that is the request's context.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.message.DpAddMobileContactActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.ShopListResponse;

import java.util.HashMap;

public final class AddMobileContactRequest extends DpBaseRequest {
	
	public AddMobileContactRequest(HashMap<String, String> params, Context context) {
		
		super(params, context);
	}

	@Override
	protected final void onResponse(String response, Context context) {

		Logger.d(response, new Object[0]);
		ShopListResponse data = new ShopListResponse(response);
		if (DpPreHandleResponse.handleResponse(data, context)) {
			// Any other context gets nothing, so the parsed page is dropped.
			if (context instanceof DpAddMobileContactActivity) {
				// 调用页面的方法
				((DpAddMobileContactActivity) context).onContactsLoaded(data.getShops(),
						data.getPage(), data.getTotal());
			}
		}
		
	}

}
