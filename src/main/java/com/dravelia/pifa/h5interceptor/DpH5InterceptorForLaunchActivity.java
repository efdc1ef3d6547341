/*
 * Passes JSON messages from the launch page's JavaScript to the launch activity.
 * runOnAndroidJavaScript posts each message to the handler, parses it and branches on its "method"
 * string. "historyBack", "login" and "loginsuccess" all call launchWhenReady, while "loginfail"
 * clears the locally stored user through LoginBridge. Each action first checks that the context is
 * a DpLaunchActivity, so with any other context a message is only logged.
 */
package com.dravelia.pifa.h5interceptor;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.launch.DpLaunchActivity;
import com.dravelia.pifa.helper.LoginBridge;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DpH5InterceptorForLaunchActivity {
    Context context;
    private WebView webView;
    /**
     * A Handler built with no Looper argument binds to the thread that constructs this object, so
     * posted work runs on that thread.
     */
    private Handler handler = new Handler();

    public DpH5InterceptorForLaunchActivity(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    // Called from the page's JavaScript; the message is handled on the main thread.
    @JavascriptInterface
    public void runOnAndroidJavaScript(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("Launch_H5Interceptor" + json);


                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);

                } catch (JSONException e) {
                    Logger.d(e.toString());

                }
                // A null object means the text was not valid JSON; the error has already been
                // logged and the message is dropped.
                if (jsonObject == null) {
                    return;
                }

                try {
                    // getString throws JSONException when "method" is absent, which jumps to the
                    // catch below, so such a message does nothing.
                    if ("historyBack".equals(jsonObject.getString("method")) || "login".equals(jsonObject.getString("method"))) {

                        if (context instanceof DpLaunchActivity) {
                            ((DpLaunchActivity) context).launchWhenReady();
                        }
                    } else if ("loginsuccess".equals(jsonObject.getString("method"))) {
                        if (context instanceof DpLaunchActivity) {
                            ((DpLaunchActivity) context).launchWhenReady();
                        }
                    } else if ("loginfail".equals(jsonObject.getString("method"))) {

                        if (context instanceof DpLaunchActivity) {

                            // The stored user is cleared only when the context is a
                            // DpLaunchActivity; with another context "loginfail" is ignored.
                            LoginBridge.clearLocalUser();
                        }
                    }
                } catch (JSONException e) {
                    Logger.d(e.toString());
                }
            }
        });
    }


    /**
     * Writes the given HTML to the debug log under the tag "HTML".
     */
    public void showSource(String html) {
        Log.d("HTML", html);
    }


}
