package com.dravelia.pifa.activity.usercenter;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class SetWebViewClient extends WebViewClient
{
  final DpSetActivity activity;

  SetWebViewClient(DpSetActivity paramDpSetActivity)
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
    // Every link loads in this same WebView. Returning true stops the default handling.
    paramWebView.loadUrl(paramString);
    return true;
  }
}
