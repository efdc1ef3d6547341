/*
 * Bridges JSON messages from the page in a buying WebView to the hosting DpH5BuyingActivity. Each
 * call is posted to the constructing thread and then dispatched on "method" to show or hide a
 * progress dialog, close the activity with or without a result, or set the shared
 * AppFlags.cartBadgeShown flag. Most branches cast the context, so it must be a
 * DpH5BuyingActivity.
 */
package com.dravelia.pifa.h5interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.activity.index.DpH5BuyingActivity;
import com.dravelia.pifa.config.AppFlags;
import com.dravelia.pifa.helper.MessageUtils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DpH5InterceptorForBuyingActivity {

    Context context;
    private WebView webView;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed this object;
     * bridge calls arrive on another thread and need this hop before touching dialogs or the
     * activity.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last "isShow" value from a loading message.
     */
    boolean isShow = false;

    public DpH5InterceptorForBuyingActivity(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }


    public void showSource(String html) {
        Log.d("HTML", html);
    }

    @JavascriptInterface
    public void runOnAndroidJavaScript(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("Buying_H5Interceptor" + json);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Text that is not valid JSON leaves jsonObject null, so the message is dropped.
                if (jsonObject == null) {
                    return;
                }
                try {
                    if ("loading".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        isShow = params.getBoolean("isShow");
                        if (isShow) {
                            MessageUtils.getInstance().showProgressDialog(((DpH5BuyingActivity) context), "加载中…");
                        } else {
                            MessageUtils.getInstance().cancelDialog();

                        }
                    } else if ("cartAddSeccess".equals(jsonObject.getString("method"))) {
                        MessageUtils.getInstance().cancelDialog();
                        // Marks the cart badge visible and returns RESULT_OK to the caller before
                        // closing.
                        AppFlags.cartBadgeShown=true;
                        ((DpH5BuyingActivity) context).setResult(Activity.RESULT_OK);
                        ((DpH5BuyingActivity) context).finish();
                    } else if ("closeGoodsToCart".equals(jsonObject.getString("method"))) {
                        ((DpH5BuyingActivity) context).finish();


                    } else if ("getIsShowRed".equals(jsonObject.getString("method"))) {

                        AppFlags.cartBadgeShown=true;


                    }else if ("isShowRed".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        String cartProductNumber=params.getString("num");
                        // "0", with or without spaces around it, hides the badge, and any other
                        // count such as "3" shows it; invalidateOptionsMenu then redraws the menu
                        // with the new flag.
                        if ("0".equals(cartProductNumber)||cartProductNumber==null||"0".equals(cartProductNumber.trim())) {

                          AppFlags.cartBadgeShown=false;
                        }else {
                          AppFlags.cartBadgeShown=true;

                        }
                        ((DpH5BuyingActivity) context).invalidateOptionsMenu();


                    }


                } catch (JSONException e) {
                    // A missing "method", "params" or inner key throws here, which ends that
                    // message.
                    e.printStackTrace();
                }

            }
        });
    }


}
