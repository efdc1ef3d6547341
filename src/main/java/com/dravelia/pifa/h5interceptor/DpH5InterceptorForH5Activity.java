/*
 * Dispatches JSON commands from pages in DpH5Activity to native screens, preference storage,
 * dialogs and payment. runOnAndroidJavaScript posts each message to the constructing thread, reads
 * "method" and acts on "params", often starting activities for a result with request codes the
 * host activity handles. Payment takes two steps: getAliPay or getWXPay stores orderId and
 * currentPayType and requests the order detail, then setOrderDetailData hands the response to pay,
 * which computes the amount and starts the matching channel. Results on the Alipay path arrive as
 * messages to payResultHandler, which opens DpPaySuccessActivity with the outcome.
 */
package com.dravelia.pifa.h5interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.pay.d;
import com.alipay.sdk.pay.f;
import com.orhanobut.logger.Logger;
import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.addshop.DpAddShopActivity;
import com.dravelia.pifa.activity.index.DpCheckImgAndCartActivity;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.activity.pay.DpPaySuccessActivity;
import com.dravelia.pifa.activity.usercenter.DpAddressListActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.AppFlags;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.LoginBridge;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.pay.WechatPay;
import com.dravelia.pifa.request.OrderDetailRequest;
import com.dravelia.pifa.response.OrderResponse;
import com.tencent.smtt.sdk.WebView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DpH5InterceptorForH5Activity {

    /**
     * Receives payment results as Messages, and msg.what selects the branch: SDK_PAY_FLAG or
     * SDK_CHECK_FLAG.
     */
    private Handler payResultHandler;
    Context context;
    WebView webView;
    private Handler handler = new Handler();
    /**
     * Message codes for payResultHandler; SDK_PAY_FLAG messages must carry the raw result String
     * in obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;


    /**
     * Set by getAliPay or getWXPay before the order request and read later by pay and
     * payResultHandler, so a newer pay command overwrites the values of an earlier one still in
     * flight.
     */
    String orderId;
    String needPayPrice;
    String currentPayType;

    public DpH5InterceptorForH5Activity(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        // Built on the constructing thread, so result messages are handled there and can show
        // toasts and start activities.
        payResultHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        d payResult = new d((String) msg.obj);
                        // Only "9000" passes actualPrice to the result screen; "6001" does nothing
                        // at all, and every status not listed opens the screen marked as failed.
                        String resultStatus = payResult.a();
                        // resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT)
                                    .show();
                            Intent intent = new Intent(context, DpPaySuccessActivity.class);
                            intent.putExtra("payStatus", "支付成功");
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("actualPrice",needPayPrice);
                            context.startActivity(intent);

                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // A status of "8000" shows a pending toast and opens the same screen
                            // with that status but without actualPrice.
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();
                            Intent intent = new Intent(context, DpPaySuccessActivity.class);
                            intent.putExtra("payStatus", "支付结果确认中");
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);

                        } else if (TextUtils.equals(resultStatus, "6001")) {

                        }else {
                            // 其他值判断为支付失败
                            Intent intent = new Intent(context, DpPaySuccessActivity.class);
                            intent.putExtra("payStatus","支付失败");
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                        }
                        break;
                    }
                    case SDK_CHECK_FLAG:

                        Toast.makeText(context, "检查结果为：" + msg.obj,
                                Toast.LENGTH_SHORT).show();

                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Builds the buyerOrderDetail request from the service and transaction names, the order id,
     * the current time formatted by CommonUtils and the stored token. Constructing
     * OrderDetailRequest is the whole call, and nothing is returned here.
     */
    final void requestDataForOrderDetail(String orderId) {
        Logger.d("orderId=" + orderId);
        HashMap<String, String> params = new HashMap<>();
        params.put("strServiceName", "H5OrderApiService");
        params.put("strTransName", "buyerOrderDetail");
        params.put("orderId", orderId);
        params.put("timeStamp", CommonUtils.formatDate(new Date()));
        params.put("token", PreferenceStore.getInstance().getString("token"));
        new OrderDetailRequest(params, context);


    }

    /**
     * Only orders with status "waitPay" are paid; a null response or any other status shows the
     * same error toast.
     */
    public void pay(OrderResponse orderResponse) {
        if (orderResponse != null) {
            if ("waitPay".equals(orderResponse.getOrderStatus())) {
                Logger.d("orderDetailResponse=" + orderResponse);
                // needPayPrice is the total when the discount is empty or "0.00". Otherwise
                // BigDecimal subtracts exactly, e.g. total "100.00" minus discount "12.50" gives
                // "87.50" with no floating-point rounding. A non-numeric price makes BigDecimal
                // throw NumberFormatException.
                if (TextUtils.isEmpty(orderResponse.getDiscountPrice()) || "0.00".equals(orderResponse.getDiscountPrice()))

                    needPayPrice = orderResponse.getTotalPrice();

                else

                {
                    needPayPrice = new BigDecimal(orderResponse.getTotalPrice()).subtract(new BigDecimal(orderResponse.getDiscountPrice())).toString();
                }

                // currentPayType picks the channel, and any other value starts nothing. The Alipay
                // path is given payResultHandler for its result, while the WeChat path gets no
                // handler, so orderId is saved to PreferenceStore for whatever handles that
                // result.
                if (TextUtils.equals("getAliPay", currentPayType)) {
                    new f("批发圈商品", "批发圈订单", needPayPrice,
                            orderResponse.getOrderNo(),context,payResultHandler);

                } else if (TextUtils.equals("getWXPay", currentPayType)) {
                    PreferenceStore.getInstance().putString("orderId", orderId);
                    new WechatPay(context, "批发圈商品", needPayPrice, orderResponse.getOrderNo());

                }
            } else {
                MessageUtils.showToast(context,"订单状态异常");
            }
        } else {
            MessageUtils.showToast(context,"订单状态异常");

        }
    }


    public void showSource(String html) {
        Log.d("HTML", html);
    }

    /**
     * Entry point from page JavaScript, which calls it on a bridge thread, so all work is posted
     * to handler. The argument must be a JSON object with "method", usually "params", and
     * "successfun" or "errorfun" for callbacks.
     */
    @JavascriptInterface
    public void runOnAndroidJavaScript(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("H5Acti_H5Interceptor" + json);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unparseable input is dropped after the stack trace is printed.
                if (jsonObject == null) {
                    return;
                }
                try {
                    if ("link".equals(jsonObject.getString("method"))) {
                        // These tests look at the raw JSON text, so those words anywhere in it,
                        // even inside a value, select the refresh branch with request code 274.
                        // Otherwise the text "linkMethod" selects a plain start with no result,
                        // and every other link opens params.url under ApiUrls.pifaBaseUrl with
                        // request code 275.
                        if (!json.contains("returnMessg") && !json.contains("isBackRefresh")) {
                            if (json.contains("linkMethod")) {
                                JSONObject params = jsonObject.getJSONObject("params");
                                Intent intent = new Intent(context, DpH5Activity.class);
                                intent.putExtra("linkMethod", params.getString("linkMethod"));
                                // isShowCart is optional: a missing key throws inside this inner
                                // try and is only logged, and the intent still starts. The extra
                                // is put only when the value is true.
                                try {
                                    if (params.getBoolean("isShowCart")) {
                                        intent.putExtra("isShowCart", params.getBoolean("isShowCart"));
                                    }
                                } catch (JSONException e) {
                                    Logger.d(e.toString());
                                }
                                if (context instanceof DpH5Activity) {
                                    context.startActivity(intent);
                                }
                            } else {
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
                                // Every start is guarded by instanceof, so a host context of any
                                // other type ignores the command.
                                if (context instanceof DpH5Activity) {
                                    ((DpH5Activity) context).startActivityForResult(intent, 275);
                                }
                            }

                        } else {//返回后要刷新
                            JSONObject params = jsonObject.getJSONObject("params");
                            Intent intent = new Intent(context, DpH5Activity.class);
                            intent.putExtra("url", ApiUrls.pifaBaseUrl + params.getString("url"));
                            try {
                                if (params.getBoolean("isShowCart")) {
                                    intent.putExtra("isShowCart", params.getBoolean("isShowCart"));
                                }
                            } catch (JSONException e) {
                                Logger.d(e.toString());
                            }
                            if (context instanceof DpH5Activity) {
                                ((DpH5Activity) context).startActivityForResult(intent, 274);
                            }
                        }


                    } else if ("getAddress".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        Intent intent = new Intent(context, DpAddressListActivity.class);

                        // Passes the current page URL, plus "addressid" only when the page sent a
                        // non-empty addressId; the result comes back with request code 273.
                        intent.putExtra("url", webView.getUrl());
                        if (params.getString("addressId") != null && !params.getString("addressId").equals("")) {
                            intent.putExtra("addressid", params.getString("addressId"));
                        }
                        if (context instanceof DpH5Activity) {
                            ((DpH5Activity) context).startActivityForResult(intent, 273);
                        }
                    } else if ("historyBack".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        Intent intent = new Intent();
                        // The page's isRefresh must be present, since a missing key aborts through
                        // the outer catch, but it is then replaced by true, so the returned result
                        // always carries true.
                        intent.putExtra("isRefresh", params.getBoolean("isRefresh"));
                        if (context instanceof DpH5Activity) {
                            intent.putExtra("isRefresh", true);

                            if (context instanceof DpH5Activity) {
                                ((DpH5Activity) context).setResult(Activity.RESULT_OK, intent);
                                ((DpH5Activity) context).finish();
                                // 去除activity退出动画
                                ((DpH5Activity) context).overridePendingTransition(0, 0);
                            }
                        }
                    } else if ("login".equals(jsonObject.getString("method"))) {
                        Intent intent = new Intent(context, DpLoginActivity.class);
                        if (context instanceof DpH5Activity) {
                            ((DpH5Activity) context).startActivityForResult(intent, 276);
                        }
                    } else if ("clearLoginInfo".equals(jsonObject.getString("method"))) {
                        // Clears login data through LoginBridge, then reloads so the page runs
                        // again without it.
                        LoginBridge.pushClearLogin(webView);
                        webView.reload();
                    }else if ("getWXPayInfo".equals(jsonObject.getString("method"))){
                    } else if ("dialTel".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");

                        final String telNum = params.getString("sellerTel");
                        // Asks for confirmation first, and only the positive button with a
                        // non-blank sellerTel places the call. ACTION_CALL dials directly and
                        // needs the CALL_PHONE permission; without it startActivity throws
                        // SecurityException.
                        MessageUtils.getInstance().showDialogWithButtons(context,
                                MessageUtils.getStringRes(context, R.string.mycenter_call_for_telnum_service),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (which == DialogAction.NEGATIVE) {
                                            MessageUtils.getInstance().dismissDialog();
                                        } else if (which == DialogAction.POSITIVE) {
                                            MessageUtils.getInstance().dismissDialog();
                                            if (telNum.trim().length() != 0) {
                                                Intent intent = new Intent(
                                                        Intent.ACTION_CALL, Uri
                                                        .parse("tel:" + telNum));
                                                context.startActivity(intent);
                                            }

                                        }
                                    }
                                }, "取消", "确定");
                    } else if ("gotoIndex".equals(jsonObject.getString("method"))) {

                        // Both branches set pendingMainTab to "index" and start DpMainActivity
                        // with NEW_TASK and CLEAR_TASK, which wipes the current back stack so the
                        // main screen becomes the only entry. The logged-in branch casts the
                        // context without the instanceof check, so it assumes a DpH5Activity.
                        if (!UserPrefs.getToken().isEmpty()) {

                            Intent intent = new Intent(context, DpMainActivity.class);
                            UserPrefs.pendingMainTab = "index";
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ((DpH5Activity) context).finish();
                            ((DpH5Activity) context).startActivity(intent);
                        } else {

                            if (context instanceof DpH5Activity) {
                                UserPrefs.pendingMainTab = "index";
                                ((DpH5Activity) context).finish();
                                Intent intent = new Intent(context, DpMainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ((DpH5Activity) context).finish();
                                ((DpH5Activity) context).startActivity(intent);
                            }
                        }

                    } else if ("setStorageItem".equals(jsonObject.getString("method"))) {

                        JSONObject params = jsonObject.getJSONObject("params");
                        // Stores any key/value pair from the page in PreferenceStore; if either
                        // key is missing, the command is dropped.
                        PreferenceStore.getInstance().putString(params.getString("key"), params.getString("value"));

                    } else if ("getStorageItem".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        // Replies by invoking the page function named in successfun with a map
                        // holding "value". Double quotes in the stored value are backslash-escaped
                        // before being embedded in that callback data.
                        HashMap<String, String> hashMap = new HashMap<>();
                        String key = params.getString("key");
                        // 登录 token 不交给页面
                        hashMap.put("value", "token".equals(key) ? "" : PreferenceStore.getInstance().getString(key).replace("\"", "\\\""));
                        LoginBridge.invokeCallback(webView, CommonUtils.buildDataJson(jsonObject.getString("successfun"), hashMap));
                    } else if ("needLink".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        // A logged-in user only closes this page. Otherwise DpMainActivity
                        // receives params.desc as "linkDesc", and CLEAR_TOP with SINGLE_TOP brings
                        // an existing main screen to the front instead of stacking a new one.
                        if (!UserPrefs.getToken().isEmpty()) {
                            if (context instanceof DpH5Activity) {
                                ((DpH5Activity) context).finish();
                            }
                        } else {
                            Intent intent = new Intent(context, DpMainActivity.class);
                            intent.putExtra("linkDesc", params.getString("desc"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            ((DpH5Activity) context).finish();
                            ((DpH5Activity) context).startActivity(intent);
                        }
                    } else if ("getAliPay".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        // Remembers the order and the channel, then asks for fresh order detail;
                        // payment starts only when that detail reaches setOrderDetailData.
                        orderId = params.getString("orderId");
                        currentPayType = "getAliPay";
                        requestDataForOrderDetail(orderId);

                    } else if ("getWXPay".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        orderId = params.getString("orderId");
                        currentPayType = "getWXPay";
                        requestDataForOrderDetail(orderId);
                    } else if ("showGoodsImg".equals(jsonObject.getString("method"))) {


                        JSONObject params = jsonObject.getJSONObject("params");

                        Intent intent = new Intent(context, DpCheckImgAndCartActivity.class);
                        // The whole params object goes as JSON text under "json2", while
                        // showSinglePic below passes only imgUrl.
                        intent.putExtra("json2", params.toString());
                        if (context instanceof DpH5Activity) {
                            context.startActivity(intent);
                        }
                    } else if ("showSinglePic".equals(jsonObject.getString("method"))) {


                        JSONObject params = jsonObject.getJSONObject("params");

                        Intent intent = new Intent(context, DpCheckImgAndCartActivity.class);
                        intent.putExtra("imageUrl", params.getString("imgUrl"));
                        if (context instanceof DpH5Activity) {
                            context.startActivity(intent);
                        }
                    } else if ("listening".equals(jsonObject.getString("method"))) {

                        JSONObject params = jsonObject.getJSONObject("params");
                        // Registers the name of a page function on the activity for back, resume
                        // or pause. successfun is preferred over errorfun, and the has-flag is set
                        // even when neither name is given.
                        if ("onBackPressed".equals(params.getString("fun"))) {
                            ((DpH5Activity) context).hasBackCallback = true;
                            if (jsonObject.has("successfun")) {
                                ((DpH5Activity) context).backCallback = jsonObject.getString("successfun");
                            } else if (jsonObject.has("errorfun")) {
                                ((DpH5Activity) context).backCallback = jsonObject.getString("errorfun");
                            }
                        } else if ("onResume".equals(params.getString("fun"))) {
                            ((DpH5Activity) context).hasResumeCallback = true;
                            if (jsonObject.has("successfun")) {
                                ((DpH5Activity) context).resumeCallback = jsonObject.getString("successfun");
                            } else if (jsonObject.has("errorfun")) {
                                ((DpH5Activity) context).resumeCallback = jsonObject.getString("errorfun");
                            }
                        } else if ("onPause".equals(params.getString("fun"))) {
                            ((DpH5Activity) context).hasPauseCallback = true;
                            if (jsonObject.has("successfun")) {
                                ((DpH5Activity) context).pauseCallback = jsonObject.getString("successfun");
                            } else if (jsonObject.has("errorfun")) {
                                ((DpH5Activity) context).pauseCallback = jsonObject.getString("errorfun");
                            }
                        }

                    } else if ("showOptionMenu".equals(jsonObject.getString("method"))) {
                        // Only stores the flag on the activity and does not redraw the menu,
                        // unlike isShowRed.
                        JSONObject params = jsonObject.getJSONObject("params");
                        ((DpH5Activity) context).showCart = params.getBoolean("isShowCart");

                    } else if ("loading".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        // Shows or cancels the MessageUtils progress dialog; the cast requires the
                        // context to be a DpH5Activity.
                        boolean isShow = params.getBoolean("isShow");
                        if (isShow) {
                            MessageUtils.getInstance().showProgressDialog(((DpH5Activity) context), "加载中…");
                        } else {
                            MessageUtils.getInstance().cancelDialog();

                        }
                    } else if ("getIsShowRed".equals(jsonObject.getString("method"))) {

                        AppFlags.cartBadgeShown = true;


                    } else if ("isShowRed".equals(jsonObject.getString("method"))) {
                        JSONObject params = jsonObject.getJSONObject("params");
                        String cartProductNumber = params.getString("num");
                        // "0", with or without spaces around it, hides the cart badge and any
                        // other count shows it; the menu is then invalidated so it redraws.
                        if ("0".equals(cartProductNumber) || cartProductNumber == null || "0".equals(cartProductNumber.trim())) {

                            AppFlags.cartBadgeShown = false;
                        } else {
                            AppFlags.cartBadgeShown = true;

                        }
                        ((DpH5Activity) context).invalidateOptionsMenu();


                    } else if ("topTitle".equals(jsonObject.getString("method"))) {

                        JSONObject params = jsonObject.getJSONObject("params");
                        // Sets shopName as the action bar title and enables the up button, and
                        // does nothing when the activity has no support action bar.
                        String shopName = params.getString("shopName");

                        if (context instanceof DpH5Activity) {

                            DpH5Activity tempContext = (DpH5Activity) context;
                            if (tempContext.getSupportActionBar() != null) {
                                tempContext.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                tempContext.getSupportActionBar().setHomeButtonEnabled(true);
                                tempContext.getSupportActionBar().show();
                                tempContext.getSupportActionBar().setDisplayShowTitleEnabled(true);
                                tempContext.getSupportActionBar().setTitle(shopName);
                            }
                        }


                    }else if ("addShops".equals(jsonObject.getString("method"))) {

                        // Uses request code 274, the same one as the refresh variant of link.
                        Intent intent = new Intent(context, DpAddShopActivity.class);
                        if (context instanceof DpH5Activity) {
                            ((DpH5Activity) context).startActivityForResult(intent, 274);
                        }


                    }
                    else if ("isLoadSuccess".equals(jsonObject.getString("method"))) {

                        JSONObject params = jsonObject.getJSONObject("params");
                        if(!params.getBoolean("isLoadSuccess")){

                        }

                    }
                    else if ("reload".equals(jsonObject.getString("method"))) {

                        // Clears hasBackCallback before reloading, so the back callback set
                        // through listening stays off until the reloaded page registers it again.
                        if (context instanceof DpH5Activity) {
                            ((DpH5Activity) context).hasBackCallback = false;
                            ((DpH5Activity) context).webView.reload();
                        }
                    }
                } catch (JSONException e) {
                    // A missing field in any branch throws here, which ends that message with only
                    // the steps before it done.
                    Logger.d(e.toString());
                }
            }
        });
    }

    /**
     * Takes the order detail that follows requestDataForOrderDetail and goes straight on to pay,
     * which relies on the orderId and currentPayType stored earlier.
     */
    public void setOrderDetailData(OrderResponse orderDetailResponse) {

        pay(orderDetailResponse);
        Logger.d("请求订单详情完成然后调用支付");
    }


}
