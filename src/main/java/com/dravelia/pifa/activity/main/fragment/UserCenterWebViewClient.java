/*
 * Handles navigation, errors and page completion for the member-center WebView owned by
 * UserCenterFragment. Links go to CommonUtils.loadLink. Errors set the fragment's isLoadError so
 * the next show reloads the page. Each finished load runs a script through the fragment's WebView.
 */
package com.dravelia.pifa.activity.main.fragment;

import android.graphics.Bitmap;
import android.util.Log;

import com.dravelia.pifa.helper.CommonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class UserCenterWebViewClient extends WebViewClient {

	final UserCenterFragment fragment;

	UserCenterWebViewClient(UserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.d("WebView", "onPageFinished ");
		// After every finished load, including reloads and navigations, this runs a script that
		// passes the html element's inner markup, wrapped in head tags, to
		// window.local_obj.showSource. It goes through fragment.wv, which is the WebView this
		// client is attached to.
		fragment.wv.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		super.onPageFinished(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Set before the superclass call; UserCenterFragment clears it when it reloads on the next
		// show.
		fragment.isLoadError = true;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true keeps the WebView from loading the URL itself; CommonUtils.loadLink
		// decides what happens.
		CommonUtils.loadLink(view, url);
		return true;
	}

}
