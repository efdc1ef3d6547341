/*
 * Submits user feedback and notifies DpFeedbackActivity once the reply code is accepted.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.dravelia.pifa.activity.usercenter.DpFeedbackActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

/**
 * 用户反馈请求类
 */

public final class FeedbackRequest extends DpBaseRequest {

    public FeedbackRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        // On success the context is cast without a check. This request must therefore be started
        // from DpFeedbackActivity, or a ClassCastException follows.
        if (DpPreHandleResponse.handleResponse(new DpParseResponseBase(result), context)) {
            ((DpFeedbackActivity) context).onFeedbackSubmitted();
        }
    }
}
