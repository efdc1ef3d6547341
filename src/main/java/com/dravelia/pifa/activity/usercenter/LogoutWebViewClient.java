/*
 * WebView client for DpSetActivity's page. It reports each finished page load to the activity, and
 * it sends every link the page follows through CommonUtils.loadLink instead of letting the WebView
 * load it directly.
 */
package com.dravelia.pifa.activity.usercenter;

import com.dravelia.pifa.helper.CommonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class LogoutWebViewClient extends WebViewClient
{
  final DpSetActivity activity;

  LogoutWebViewClient(DpSetActivity paramDpSetActivity)
  {
    this.activity = paramDpSetActivity;
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    // The activity is told before the base class handles the finished page.
    this.activity.onWebPageFinished();
    super.onPageFinished(paramWebView, paramString);
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // The app's own pages load in this same WebView, other links in the browser. Returning true stops the default handling.
    CommonUtils.loadLink(paramWebView, paramString);
    return true;
  }
}
