/*
 * Parses the app version reply and sends the same four values (description, latest version,
 * download URL, flag) to whichever of two screens made the request. The settings screen shows
 * them, and the main screen runs its version check. Nothing is delivered when DpPreHandleResponse
 * rejects the reply.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.activity.usercenter.DpSetActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.response.AppVersionResponse;

import java.util.HashMap;

public final class AppVersionRequest extends DpBaseRequest {

    public AppVersionRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String response, Context c) {
        Logger.t("requestSuccess").d(response, new Object[0]);

        // 处理服务器返回数据
        AppVersionResponse data = new AppVersionResponse(response);
        // The settings screen is tested first, and a context that is neither screen is ignored.
        if (DpPreHandleResponse.handleResponse(data, c)) {
            // 调用页面的方法
        	if (c instanceof DpSetActivity) {
                ((DpSetActivity) c).showVersionInfo(data.getDescription(),
                        data.getLastVersion(), data.getDownloadUrl(), data.getFlag());
        	} else if (c instanceof DpMainActivity) {
        		((DpMainActivity) c).checkAppVersion(data.getDescription(),
                        data.getLastVersion(), data.getDownloadUrl(), data.getFlag());
        	}
            
        }
    }
}
