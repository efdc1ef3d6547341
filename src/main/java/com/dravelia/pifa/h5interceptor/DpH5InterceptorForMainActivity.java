/*
 * Passes JSON messages from the pages in the main activity's tabs to native code. Each JavaScript
 * call is posted to the handler, parsed and matched on its "method" string in one if/else chain.
 * Link methods open DpH5Activity pages, some methods start native screens with request codes 274
 * to 276, and the storage methods read and write PreferenceStore and answer through
 * LoginBridge.invokeCallback. Badge methods update DpMainActivity's bottom bar or title, and
 * "listening" stores JavaScript callback names on the owning fragment. A parse error or a missing
 * required key is logged and ends handling of that message.
 */
package com.dravelia.pifa.h5interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.activity.addshop.DpAddShopActivity;
import com.dravelia.pifa.activity.index.DpCheckImgAndCartActivity;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.activity.main.fragment.IndexFragment;
import com.dravelia.pifa.activity.main.fragment.MessageFragment;
import com.dravelia.pifa.activity.main.fragment.UserCenterFragment;
import com.dravelia.pifa.activity.usercenter.DpAddressActivity;
import com.dravelia.pifa.activity.usercenter.DpQuickReplenishActivity;
import com.dravelia.pifa.app.DpBaseFragment;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.AppFlags;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.LoginBridge;
import com.dravelia.pifa.helper.PreferenceStore;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DpH5InterceptorForMainActivity {
    Context context;
    WebView webView;
    /**
     * The tab fragment whose page this bridge serves. Order-list and login links open through its
     * openPage, and "listening" stores callback names on it.
     */
    DpBaseFragment fragment;

    /**
     * Built with no Looper argument, so it binds to the thread that constructs this object; all
     * message handling runs there.
     */
    private Handler handler = new Handler();

    public DpH5InterceptorForMainActivity(Context context, WebView webView, DpBaseFragment fragment) {
        this.context = context;
        this.webView = webView;
        this.fragment = fragment;
    }

    // Called from the page's JavaScript; the message is handled on the main thread.
    @JavascriptInterface
    public void runOnAndroidJavaScript(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("Main_H5Interceptor" + json);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);

                } catch (JSONException e) {
                    Logger.d(e.toString());

                }
                // Null means the text did not parse as JSON; the message is dropped after logging.
                if (jsonObject == null) {
                    return;
                }


                try {
                    if ("link".equals(jsonObject.getString("method"))) {


                        // Set before any params are read, so the flag stays true even if a later
                        // missing key throws.
                        UserPrefs.mainPageLinkOpened = true;


                        // "returnMessg" is searched for in the raw JSON text, not as a parsed key,
                        // so it matches wherever it appears, including inside a value.
                        if (json.contains("returnMessg")) {
                            JSONObject params = jsonObject.getJSONObject("params");
                            Intent intent = new Intent(context, DpH5Activity.class);
                            // The inner try makes "isShowCart" optional: if it is missing or not a
                            // boolean, the error is logged and the link still opens. Only a true
                            // value is put; false leaves the extra absent.
                            try {
                                if (params.getBoolean("isShowCart")) {
                                    intent.putExtra("isShowCart", params.getBoolean("isShowCart"));
                                }
                            } catch (JSONException e) {
                                Logger.d(e.toString());
                            }

                            // The page URL is relative and is appended to ApiUrls.pifaBaseUrl. For
                            // example, "/webpage/a.jsp" becomes the base URL followed by that
                            // path.
                            intent.putExtra("url", ApiUrls.pifaBaseUrl + params.getString("url"));
                            if (context instanceof DpMainActivity) {
                                // The order-list and login paths are also matched against the raw
                                // JSON. Those pages open through the fragment's openPage; others
                                // start DpH5Activity directly. overridePendingTransition(0, 0)
                                // turns off the transition animation in both cases.
                                if (json.contains("/webpage/membercenter/order/orderlist.jsp") || json.contains("/webpage/login/login.jsp")) {
                                    fragment.openPage(intent);
                                    ((DpMainActivity) context).overridePendingTransition(0, 0);
                                } else {
                                    ((DpMainActivity) context).startActivity(intent);
                                    ((DpMainActivity) context).overridePendingTransition(0, 0);
                                }
                            }


                        } else {
                            // Same setup as the "returnMessg" branch. Here, though, ordinary pages
                            // start with request code 275, so the main activity gets a result when
                            // the page closes.
                            JSONObject params = jsonObject.getJSONObject("params");
                            Intent intent = new Intent(context, DpH5Activity.class);
                            try {
                                if (params.getBoolean("isShowCart")) {
                                    intent.putExtra("isShowCart", params.getBoolean("isShowCart"));
                                }
                            } catch (JSONException e) {
                                Logger.d(e.toString());
                            }

                            intent.putExtra("url", ApiUrls.pifaBaseUrl + params.getString("url"));
                            Logger.d(ApiUrls.pifaBaseUrl + params.getString("url"));

                            if (json.contains("/webpage/membercenter/order/orderlist.jsp") || json.contains("/webpage/login/login.jsp")) {
                                fragment.openPage(intent);
                                ((DpMainActivity) context).overridePendingTransition(0, 0);
                            } else {
                                if (context instanceof DpMainActivity) {
                                    ((DpMainActivity) context).startActivityForResult(intent, 275);
                                    ((DpMainActivity) context).overridePendingTransition(0, 0);
                                }
                            }

                        }


                    } else if ("login".equals(jsonObject.getString("method"))) {
                        // The login screen opens only when the current tab is not tab 0; on tab 0
                        // this method does nothing. Request code 276 lets the main activity handle
                        // the login result.
                        if (((DpMainActivity) context).currentTab != 0) {
                            Intent intent = new Intent(context, DpLoginActivity.class);
                            if (context instanceof DpMainActivity) {
                                ((DpMainActivity) context).startActivityForResult(intent, 276);
                            }
                        }
                    } else if ("historyBack".equals(jsonObject.getString("method"))) {
                        // Sends RESULT_OK with isRefresh=true to whoever started the main
                        // activity, then finishes it.
                        Intent intent = new Intent();
                        intent.putExtra("isRefresh", true);
                        if (context instanceof DpMainActivity) {
                            ((DpMainActivity) context).setResult(Activity.RESULT_OK, intent);
                            ((DpMainActivity) context).finish();
                        }
                    } else if ("clearLoginInfo".equals(jsonObject.getString("method"))) {
                        LoginBridge.pushClearLogin(webView);
                    } else if ("needLink".equals(jsonObject.getString("method"))) {
                        // Like "link", but "url" and "desc" are both required and the page starts
                        // without a result. "desc" travels as the "linkDesc" extra.
                        JSONObject params = jsonObject.getJSONObject("params");
                        Intent intent = new Intent(context, DpH5Activity.class);
                        intent.putExtra("url", ApiUrls.pifaBaseUrl + params.getString("url"));
                        intent.putExtra("linkDesc", params.getString("desc"));
                        Logger.d(ApiUrls.pifaBaseUrl + params.getString("url"));

                        if (context instanceof DpMainActivity) {
                            ((DpMainActivity) context).startActivity(intent);
                            ((DpMainActivity) context).overridePendingTransition(0, 0);
                        }
                    } else if ("quickReplenish".equals(jsonObject.getString("method"))) {
                        Intent intent = new Intent(context, DpQuickReplenishActivity.class);
                        if (context instanceof DpMainActivity) {
                            context.startActivity(intent);
                        }
                    } else if ("getAddress".equals(jsonObject.getString("method"))) {
                        Intent intent = new Intent(context, DpAddressActivity.class);
                        if (context instanceof DpMainActivity) {
                            context.startActivity(intent);
                        }
                    } else if ("showGoodsImg".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        Intent intent = new Intent(context, DpCheckImgAndCartActivity.class);
                        // The whole params object is passed as a JSON string in the "json2" extra,
                        // for the image activity to parse.
                        intent.putExtra("json2", params.toString());
                        if (context instanceof DpMainActivity) {
                            ((DpMainActivity) context).startActivity(intent);
                            ((DpMainActivity) context).overridePendingTransition(0, 0);
                        }
                    } else if ("setStorageItem".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        // Stores the page's key and value as strings; if either key is missing,
                        // this throws and nothing is stored.
                        PreferenceStore.getInstance().putString(params.getString("key"), params.getString("value"));
                    } else if ("getStorageItem".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        HashMap<String, String> dataMap = new HashMap<>();
                        // The map holds a single entry named by the requested key, whatever value
                        // is found under it.
                        String key = params.getString("key");
                        // 登录 token 不交给页面
                        dataMap.put(key, "token".equals(key) ? "" : PreferenceStore.getInstance().getString(key));
                        // CommonUtils.buildDataJson combines the page's "successfun" callback name
                        // with the map, and LoginBridge runs the result in the web view. If
                        // "successfun" is missing, this throws and the page gets no answer.
                        LoginBridge.invokeCallback(webView, CommonUtils.buildDataJson(jsonObject.getString("successfun"), dataMap));
                    } else if ("msgCount".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        String messageCount = params.getString("num");
                        // getString coerces a numeric 0 to "0". "0" or a padded " 0 " hides the
                        // badge; anything else, including "" or "00", shows it.
                        if ("0".equals(messageCount) || messageCount == null || "0".equals(messageCount.trim())) {
                            //隐藏
                            if (context instanceof DpMainActivity) {
                                ((DpMainActivity) context).bottomBar.setBadgeVisible(false);
                            }
                        } else {
                            //显示
                            if (context instanceof DpMainActivity) {
                                ((DpMainActivity) context).bottomBar.setBadgeVisible(true);
                            }
                        }
                    } else if ("isShowRed".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        String cartCount = params.getString("num");
                        // Hiding applies only on tab 0. On another tab a zero count leaves
                        // AppFlags.cartBadgeShown unchanged, while a non-zero count sets the flag
                        // on any tab and redraws the title only on tab 0.
                        if ("0".equals(cartCount) || cartCount == null || "0".equals(cartCount.trim())) {
                            //隐藏
                            if (context instanceof DpMainActivity) {
                                if (((DpMainActivity) context).currentTab == 0) {
                                    AppFlags.cartBadgeShown = false;
                                    ((DpMainActivity) context).updateTitle(0);
                                }
                            }
                        } else {
                            //显示
                            AppFlags.cartBadgeShown = true;
                            if (context instanceof DpMainActivity) {
                                if (((DpMainActivity) context).currentTab == 0) {
                                    ((DpMainActivity) context).updateTitle(0);
                                }
                            }
                        }
                    } else if ("listening".equals(jsonObject.getString("method"))) {
                        // "onResume" sets hasShowContent and stores a callback name in showContent
                        // on the matching fragment type. "successfun" is preferred over
                        // "errorfun". If neither is present, the flag is still set but the old
                        // name remains.
                        JSONObject params = jsonObject.getJSONObject("params");
                        if ("onResume".equals(params.getString("fun"))) {
                            if (fragment instanceof IndexFragment) {

                                ((IndexFragment) fragment).hasShowContent = true;
                                if (jsonObject.has("successfun")) {
                                    ((IndexFragment) fragment).showContent = jsonObject.getString("successfun");
                                } else {
                                    if (jsonObject.has("errorfun")) {
                                        ((IndexFragment) fragment).showContent = jsonObject.getString("errorfun");
                                    }
                                }


                            } else if (fragment instanceof MessageFragment) {

                                ((MessageFragment) fragment).hasShowContent = true;
                                if (jsonObject.has("successfun")) {
                                    ((MessageFragment) fragment).showContent = jsonObject.getString("successfun");
                                } else {
                                    if (jsonObject.has("errorfun")) {
                                        ((MessageFragment) fragment).showContent = jsonObject.getString("errorfun");
                                    }
                                }


                            } else if (fragment instanceof UserCenterFragment) {

                                ((UserCenterFragment) fragment).hasShowContent = true;
                                if (jsonObject.has("successfun")) {
                                    ((UserCenterFragment) fragment).showContent = jsonObject.getString("successfun");
                                } else {
                                    if (jsonObject.has("errorfun")) {
                                        ((UserCenterFragment) fragment).showContent = jsonObject.getString("errorfun");
                                    }
                                }

                            }

                        } else if ("onPause".equals(params.getString("fun"))) {
                            // Mirror of the onResume branch: sets hasHideContent and stores the
                            // callback name in hideContent. Other "fun" values and other fragment
                            // types are ignored.
                            if (fragment instanceof IndexFragment) {
                                ((IndexFragment) fragment).hasHideContent = true;
                                if (jsonObject.has("successfun")) {
                                    ((IndexFragment) fragment).hideContent = jsonObject.getString("successfun");
                                } else {
                                    if (jsonObject.has("errorfun")) {
                                        ((IndexFragment) fragment).hideContent = jsonObject.getString("errorfun");
                                    }
                                }

                            } else if (fragment instanceof MessageFragment) {

                                ((MessageFragment) fragment).hasHideContent = true;

                                if (jsonObject.has("successfun")) {
                                    ((MessageFragment) fragment).hideContent = jsonObject.getString("successfun");
                                } else {
                                    if (jsonObject.has("errorfun")) {
                                        ((MessageFragment) fragment).hideContent = jsonObject.getString("errorfun");
                                    }
                                }
                            } else if (fragment instanceof UserCenterFragment) {

                                ((UserCenterFragment) fragment).hasHideContent = true;

                                if (jsonObject.has("successfun")) {
                                    ((UserCenterFragment) fragment).hideContent = jsonObject.getString("successfun");
                                } else {
                                    if (jsonObject.has("errorfun")) {
                                        ((UserCenterFragment) fragment).hideContent = jsonObject.getString("errorfun");
                                    }
                                }

                            }
                        }
                    } else if ("addShops".equals(jsonObject.getString("method"))) {

                        // Request code 274 lets the main activity react when the add-shop screen
                        // returns.
                        Intent intent = new Intent(context, DpAddShopActivity.class);
                        if (context instanceof DpMainActivity) {
                            ((DpMainActivity) context).startActivityForResult(intent, 274);
                        }
                    } else if ("reload".equals(jsonObject.getString("method"))) {

                        // Acts only when the context is a DpH5Activity, so with the main activity
                        // as context "reload" does nothing. hasBackCallback is cleared before the
                        // page reloads.
                        if (context instanceof DpH5Activity) {
                            ((DpH5Activity) context).hasBackCallback = false;
                            ((DpH5Activity) context).webView.reload();
                        }
                    }


                } catch (JSONException e) {
                    // Any missing key in any branch ends up here. Steps that already ran, such as
                    // setting mainPageLinkOpened, are not undone.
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
