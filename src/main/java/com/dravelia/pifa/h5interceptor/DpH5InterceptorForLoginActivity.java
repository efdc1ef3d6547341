/*
 * Passes JSON messages from the login page's JavaScript to the login activity. Each message is
 * posted to the handler, parsed and matched on its "method" string. "loginsuccess" calls
 * handleLoginSuccess and then finishes the DpLoginActivity. "clearloginsuccess" sets the static
 * UserPrefs.pageLogoutDone flag, which any code can read. Invalid JSON or a missing "method" key
 * is logged and otherwise ignored.
 */
package com.dravelia.pifa.h5interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.config.UserPrefs;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DpH5InterceptorForLoginActivity {
    Context context;
    private WebView webView;
    /**
     * Binds to the looper of the thread that builds this object, so runnables posted from the
     * JavaScript call run there.
     */
    private Handler handler = new Handler();

    public DpH5InterceptorForLoginActivity(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    // Called from the page's JavaScript; the message is handled on the main thread.
    @JavascriptInterface
    public void runOnAndroidJavaScript(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("Login_H5Interceptor" + json);


                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);

                } catch (JSONException e) {
                    Logger.d(e.toString());
                }
                // Invalid JSON leaves this null, and the message is dropped after its error is
                // logged.
                if (jsonObject == null) {
                    return;
                }

                try {
                    if ("loginsuccess".equals(jsonObject.getString("method"))) {
                        Intent i = new Intent();


                        // handleLoginSuccess runs before finish, while the activity is still
                        // alive. With a context that is not a DpLoginActivity, nothing happens.
                        if (context instanceof DpLoginActivity) {
                            ((DpLoginActivity) context).handleLoginSuccess();
                            ((DpLoginActivity) context).finish();
                        }
                    } else if ("clearloginsuccess".equals(jsonObject.getString("method"))) {
                        // This flag is set whatever the context type, unlike the login branch
                        // above.
                        UserPrefs.pageLogoutDone = true;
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
