package com.dravelia.pifa.activity.main.fragment;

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
 * 类描述：对应 MainActivity 的批发首页 fragment
 */
public final class IndexFragment extends DpBaseFragment {

	private View rootView;

	WebView wv;

	/** 显示时是否向页面回调 showContent（页面的 onResume 回调） **/
	public boolean hasShowContent = false;

	/** 显示时回调的内容 **/
	public String showContent = "";

	/** 隐藏时是否向页面回调 hideContent（页面的 onPause 回调） **/
	public boolean hasHideContent = false;

	/** 隐藏时回调的内容 **/
	public String hideContent = "";

	/** 页面加载出错，下次显示时重新加载 **/
	boolean isLoadError = false;

	@Override
	public final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_main_index, container, false);
		return rootView;
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (hasHideContent) {
				LoginBridge.invokeCallback(wv, CommonUtils.buildDataJson(hideContent, null));
			}
		} else {
			if (wv == null) {
				wv = (WebView) rootView.findViewById(R.id.fragment_index_webview);
				WebSettings wSet = wv.getSettings();
				wSet.setJavaScriptEnabled(true);
				wSet.setJavaScriptCanOpenWindowsAutomatically(true);
				wSet.setSaveFormData(false);
				wSet.setSavePassword(false);
				wSet.setSupportZoom(false);
				wSet.setUseWideViewPort(true);
				wSet.setDomStorageEnabled(true);
				wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
				wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
				String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + UserPrefs.prefsName;
				wSet.setDatabasePath(cacheDirPath);
				wSet.setAppCachePath(cacheDirPath);
				wSet.setAppCacheEnabled(true);
				String ua = wv.getSettings().getUserAgentString();
				wSet.setUserAgentString(ua + " dpAndroid/" + DpBaseApplication.getVersionName(getActivity()));
				wv.addJavascriptInterface(new DpH5InterceptorForMainActivity(getActivity(), wv, this), "dpjs");
				wv.loadUrl(ApiUrls.wholesaleIndexUrl);
				wv.setWebViewClient(new IndexWebViewClient(this));
				wv.setWebChromeClient(new WebChromeClient());
			}
			if (wv != null && isLoadError) {
				isLoadError = false;
				wv.loadUrl(ApiUrls.wholesaleIndexUrl);
			}
			if (hasShowContent) {
				LoginBridge.invokeCallback(wv, CommonUtils.buildDataJson(showContent, null));
			}
		}
	}
}
