/*
 * Tencent X5 WebView client for DpH5Activity that shows load progress in the action bar title,
 * routes every navigation through CommonUtils.loadLink, and on a load error hands the page's
 * markup to the dpjs JavaScript bridge.
 */
package com.dravelia.pifa;

import android.graphics.Bitmap;
import android.util.Log;

import com.dravelia.pifa.helper.CommonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class H5WebViewClient extends WebViewClient {

    private final DpH5Activity activity;

    H5WebViewClient(DpH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Reads the title from the activity's webView; when it is null, the loading text from
        // onPageStarted stays.
        activity.getSupportActionBar().setTitle(activity.webView.getTitle() != null? activity.webView.getTitle() : "正在加载 · · ·");
        Log.d("WebView","onPageFinished ");
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView wv, String url, Bitmap bitmap) {
        activity.getSupportActionBar().setTitle("正在加载 · · ·");
        super.onPageStarted(wv, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
        // Runs script in the failed page that passes the html element's innerHTML, wrapped in head
        // tags, to window.dpjs.showSource.
        view.loadUrl("javascript:window.dpjs.showSource('<head>'+" +
                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.hasBackCallback = false;

    }

    /**
     * 本应用的页面在webview中加载, 其他链接交给浏览器
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        CommonUtils.loadLink(view, url);
        // Returning true stops the WebView from loading the URL itself, so loadLink alone decides
        // what happens.
        return true;
    }
}
