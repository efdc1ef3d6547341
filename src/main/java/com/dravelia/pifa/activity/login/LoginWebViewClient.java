package com.dravelia.pifa.activity.login;

import com.dravelia.pifa.helper.CommonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class LoginWebViewClient extends WebViewClient {
	final DpLoginActivity activity;

	LoginWebViewClient(DpLoginActivity activity) {
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		CommonUtils.loadLink(view, url);
		return true;
	}

	public final void onPageFinished(WebView view, String url) {
		this.activity.refreshWebView();
		super.onPageFinished(view, url);
	}
}
