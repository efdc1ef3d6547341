package com.dravelia.pifa.activity.main.fragment;

import com.dravelia.pifa.helper.CommonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class IndexWebViewClient extends WebViewClient {

	final IndexFragment fragment;

	IndexWebViewClient(IndexFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		fragment.isLoadError = true;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		CommonUtils.loadLink(view, url);
		return true;
	}

}
