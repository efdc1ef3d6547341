package com.dravelia.pifa.activity.index;

import android.os.Handler;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 加入购物车页面加载完成后，把商品数据交给页面，再显示WebView
 */
final class BuyingWebViewClient extends WebViewClient {
    final DpH5BuyingActivity activity;

    BuyingWebViewClient(DpH5BuyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:_dpAppToWeipi(" + activity.goodsJson + ")");
        new Handler().post(new ShowWebViewTask(this));
    }
}
