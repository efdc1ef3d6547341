/*
 * WebView client for the splash's login page. Every navigation is handed to CommonUtils.loadLink
 * and reported as handled, so the WebView does not follow links on its own. When a page finishes,
 * login info is pushed into the activity's WebView before the default handling runs.
 */
package com.dravelia.pifa.activity.launch;

import com.dravelia.pifa.helper.LoginBridge;
import com.dravelia.pifa.helper.CommonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class LaunchWebViewClient extends WebViewClient {
	final DpLaunchActivity activity;

	LaunchWebViewClient(DpLaunchActivity activity) {
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		CommonUtils.loadLink(view, url);
		return true;
	}

	public final void onPageFinished(WebView view, String url) {
		LoginBridge.pushLoginInfo(this.activity.webView);
		super.onPageFinished(view, url);
	}
}
