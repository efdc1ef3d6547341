/*
 * Shows the member-center web page in a tab fragment and builds its WebView only the first time
 * the fragment is unhidden. onCreateContentView only inflates the layout. onHiddenChanged then
 * configures the WebView with JavaScript, storage, cache paths and a versioned user agent,
 * registers a DpH5InterceptorForMainActivity as dpjs, and loads ApiUrls.memberCenterUrl.
 * UserCenterWebViewClient shares this fragment's wv and isLoadError fields. It reads wv to run a
 * script after each page load and sets isLoadError so the next show reloads the page. The public
 * show/hide fields let other code queue content that LoginBridge sends to the page whenever the
 * fragment is shown or hidden.
 */
package com.dravelia.pifa.activity.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.app.DpBaseFragment;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForMainActivity;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.LoginBridge;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 类描述：对应 mainActivity的用户中心熟fragment
 */
public final class UserCenterFragment extends DpBaseFragment implements
		View.OnClickListener {

	/**
	 * Inflated layout that onHiddenChanged searches for the WebView, so onCreateContentView must
	 * have run before the first show.
	 */
	private View rootView;

	private WebSettings wSet = null;

	/** 显示时是否向页面回调 showContent **/
	public boolean hasShowContent = false;

	/** 隐藏时是否向页面回调 hideContent **/
	public boolean hasHideContent = false;

	/** 隐藏时回调的内容 **/
	public String hideContent = "";

	/** 显示时回调的内容 **/
	public String showContent = "";

	public boolean readyFlag = false;

	/**
	 * Package-visible because UserCenterWebViewClient runs script through it; null until the first
	 * show.
	 */
	WebView wv;

	/** 页面加载出错，下次显示时重新加载 **/
	boolean isLoadError = false;

	@Override
	public final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		// Only inflation happens here; WebView setup and loading wait until the fragment is first
		// shown.
		rootView = inflater.inflate(R.layout.fragment_main_usercenter,
				container, false);
		return rootView;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Each hide or show sends the matching queued content to the page, and the first show also
	 * creates and loads the WebView.
	 */
	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (hasHideContent) {
				LoginBridge.invokeCallback(wv,
						CommonUtils.buildDataJson(hideContent, null));
			}
		} else {
			// First show only: configure the WebView and load the member center once; later shows
			// reuse the loaded page.
			if (wv == null) {
				wv = (WebView) rootView
						.findViewById(R.id.fragment_usercenter_webview);

				wSet = wv.getSettings();
				wSet.setJavaScriptCanOpenWindowsAutomatically(true);
				// JavaScript is needed for the dpjs bridge, the LoginBridge callbacks and the
				// script the client runs after each load.
				wSet.setJavaScriptEnabled(true);
				wSet.setSaveFormData(false);
				wSet.setSavePassword(false);
				wSet.setUseWideViewPort(true);
				wSet.setSupportZoom(false);
				wSet.setDomStorageEnabled(true);
				/* HTML5 API FLAGS */
				wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
				wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
				wSet.setDomStorageEnabled(true);
				// Database and app-cache storage use the app files directory with
				// UserPrefs.prefsName appended directly to the path string.
				String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + UserPrefs.prefsName;
				wSet.setDatabasePath(cacheDirPath);
				wSet.setAppCachePath(cacheDirPath);
				wSet.setAppCacheEnabled(true);
				// The agent becomes the default string plus " dpAndroid/" and the app version
				// name, which lets the page tell it is inside the app.
				String ua = wv.getSettings().getUserAgentString();
				wSet.setUserAgentString(ua + " dpAndroid/"
						+ DpBaseApplication.getVersionName(getActivity()));
				// Page scripts call into the app through the object dpjs; the interceptor holds
				// the activity, this WebView and this fragment.
				wv.addJavascriptInterface(new DpH5InterceptorForMainActivity(
						getActivity(), wv, this), "dpjs");
				wv.loadUrl(ApiUrls.memberCenterUrl);
				wv.setWebViewClient(new UserCenterWebViewClient(this));
				// A plain WebChromeClient is attached here, unlike the message tab, which sets
				// none.
				wv.setWebChromeClient(new WebChromeClient());
			}
			// Reload once after an error recorded by UserCenterWebViewClient; clearing the flag
			// first means later shows reload only after a new error.
			if (wv != null && isLoadError) {
				isLoadError = false;
				wv.loadUrl(ApiUrls.memberCenterUrl);
			}
			// Repeats on every show while hasShowContent is true, not only on the first show.
			if (hasShowContent) {
				LoginBridge.invokeCallback(wv,
						CommonUtils.buildDataJson(showContent, null));
			}
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("onSaveInstanceState", "onSaveInstanceState  is  run....................");
	}

	@Override
	public final void onDestroyOptionsMenu() {

	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		}
	}

}
