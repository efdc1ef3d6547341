/*
 * Sends login credentials and parses the reply with LoginResponse. On success with a token, it
 * stores the session fields in PreferenceStore and refreshes the login screen's web view. Any
 * rejected reply dismisses the dialog and shows a credentials error.
 */
package com.dravelia.pifa.request;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.response.LoginResponse;

import java.util.HashMap;

/**
 * 登录请求类
 */

public final class LoginRequest extends DpBaseRequest {

    public LoginRequest(HashMap<String, String> params, Context context) {
        super(params, context);
    }

    @Override
    protected final void onResponse(String result, Context context) {
        LoginResponse loginResponse = new LoginResponse(result);
        Logger.t("requestSuccess").d(result);
        if (DpPreHandleResponse.handleResponse(loginResponse, context)) {
            // With a null token, nothing is stored and nothing else happens, not even a toast.
            if (loginResponse.getToken() != null) {
                // These keys are the ones the UserPrefs getters read back. The cast below requires
                // the caller to be DpLoginActivity.
                PreferenceStore.getInstance().putString("token", loginResponse.getToken());
                PreferenceStore.getInstance().putString("userid", loginResponse.getUserId());
                PreferenceStore.getInstance().putString("icon", loginResponse.getIcon());
                PreferenceStore.getInstance().putString("username", loginResponse.getUserName());
                PreferenceStore.getInstance().putString("uid", loginResponse.getUid());
                PreferenceStore.getInstance().putString("openid", loginResponse.getOpenid());
                PreferenceStore.getInstance().putString("mobile", loginResponse.getMobile());
                ((DpLoginActivity) context).refreshWebView();
            }
        } else {
            // Every false result lands here. Code -1, for example, shows DpPreHandleResponse's
            // toast and then this one, and a failed request also reads as bad credentials.
            MessageUtils.dismissDialog();
            MessageUtils.showToast(context, "用户名或验证码错误");
        }
    }

}
