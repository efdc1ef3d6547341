/*
 * Sends every API call as a signed POST through xUtils and routes the raw reply to a subclass
 * hook. The constructor builds DpRequestParamsBase from the caller's map via buildParams. That
 * step adds appKey and an MD5 sign over the sorted, lowercased pairs, then copies every pair into
 * the body. The asynchronous callback passes onResponse either the server text or a synthetic -100
 * error reply, along with the original Context. Subclasses wrap that text in a response parser and
 * gate UI work on DpPreHandleResponse.
 */
package com.dravelia.pifa.baseutils.http.use;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.helper.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 基本网络请求操作对象，此对象应当被各使用处的请求方法继承
 * 每一个订单请求的方法的操作不一，但如果核心流程一样，可交给此处理，业务操作交给子类
 */
public abstract class DpBaseRequest {

    /**
     * 建立一个请求对象，在此基类加上签名参数后发送请求，结果交由子类处理
     */
    public DpBaseRequest(HashMap<String, String> params, final Context context) {
        // buildParams puts appKey and sign into the caller's map itself, so the map passed in has
        // changed after this call.
        final DpRequestParamsBase requestParams = buildParams(params);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Logger.d("requestResult : " + result);
                onResponse(result, context);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d("requestError:" + ex.toString() + " isOnCallBack_+" + isOnCallback);
                // Only errors raised outside the success callback get the synthetic reply. Its
                // -100 code makes DpPreHandleResponse return false and show its generic
                // server-error toast.
                if (!isOnCallback) onResponse("{\"status\":\"error\",\"code\":-100,\"message\":\"\"}", context);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        Logger.d("DpBaseRequest=" + buildParams(params));
    }

    /**
     * 根据传递而来的参数组织本请求所需要的参数，并加上签名及各类签名参数
     */
    private static DpRequestParamsBase buildParams(HashMap<String, String> params) {
        DpRequestParamsBase requestParams = new DpRequestParamsBase();
        // A null map yields params with no body fields at all, not even appKey or sign.
        if (params != null) {
            params.put("appKey", "YOUR_APP_KEY");
            List<String> paramsList = new ArrayList<>();
            for (String key : params.keySet()) {
                // Keys are lowercased only for the signature; the body keeps their original case.
                // For a map holding Id=5 and method=x, the pairs become appkey=…, id=5 and
                // method=x.
                paramsList.add(key.toLowerCase() + "=" + params.get(key));
            }
            // Whole key=value strings are sorted, so a=… comes before ab=… because '=' sorts below
            // letters. The sorted pairs are then joined with &.
            Collections.sort(paramsList);
            String paramsAndKey = "";
            for (String paramAndKey : paramsList) {
                if (paramsAndKey.equals("")) {
                    paramsAndKey += paramAndKey;
                } else {
                    paramsAndKey += "&" + paramAndKey;
                }
            }
            Logger.d("signBeforeMD5" + paramsAndKey);
            // The sign is the MD5 of the joined string with a fixed secret appended. It enters the
            // map only after the string is built.
            String sign = CommonUtils.md5(paramsAndKey + "YOUR_SIGN_SECRET");
            Logger.d("signBeforeMD5" + sign);
            params.put("sign", sign);
            // Every entry, including appKey and sign, becomes a POST body parameter.
            for (String key : params.keySet()) {
                requestParams.addBodyParameter(key, params.get(key));
            }
        }
        return requestParams;
    }

    /**
     * 在网络请求回来后的后续操作接口，由子类编写具体的操作逻辑，并操作UI
     *
     * @param resultString 返回的原始json串（请求出错时为 code 为 -100 的错误应答）
     * @param context      真正的业务处理的context，亦如activity
     */
    protected abstract void onResponse(String resultString, Context context);
}
