/*
 * Shows a bottom-anchored panel, 80% of the screen tall and full width, holding a WebView that
 * loads the add-to-cart page. The WebView starts invisible behind a progress dialog.
 * BuyingWebViewClient is given this activity, and ShowWebViewTask reaches this activity through
 * such a client to cancel the dialog and reveal the view. A bridge object registered as dpjs lets
 * page scripts call native code. The goods JSON from the caller is read from the goodsJson extra
 * and logged.
 */
package com.dravelia.pifa.activity.index;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;

import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForBuyingActivity;
import com.dravelia.pifa.helper.MessageUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 加入购物车 Activity
 *
 */
public class DpH5BuyingActivity extends Activity {
	private static String TAG = DpH5BuyingActivity.class.getSimpleName();
	/**
	 * Package-private so ShowWebViewTask can reach it through owner.activity.webView and make it
	 * visible.
	 */
	WebView webView;
	String goodsJson;
	private WebSettings webSettings = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5_buying);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Example: on a 1920-pixel-tall display the window becomes 1536 pixels tall; the int cast
		// drops any fraction.
		p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
		p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕宽度
		p.alpha = 1.0f; // 设置本身透明度
		p.dimAmount = 0.6f; // 设置黑暗度
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.BOTTOM); // 设置靠底部对齐
		// getStringExtra returns null when the caller supplied no goodsJson extra.
		goodsJson = getIntent().getStringExtra("goodsJson");
		Log.d("goodsJson + " + TAG, goodsJson);
		webView = (WebView) findViewById(R.id.dp_add_shopping_cart_wb);
		// Stays hidden until ShowWebViewTask makes it visible and cancels the loading dialog shown
		// below.
		webView.setVisibility(View.INVISIBLE);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);//开启DOM storage API 功能

		String userAgent = webView.getSettings().getUserAgentString();
		// Appends " dpAndroid/" plus the app's version name to the default agent string, so
		// requests from this page identify the app build.
		userAgent += " dpAndroid/"+ DpBaseApplication.getVersionName(DpH5BuyingActivity.this);
		webSettings.setUserAgentString(userAgent);
		// Registered before loadUrl so the dpjs object is in place for the first page load.
		webView.addJavascriptInterface(new DpH5InterceptorForBuyingActivity(DpH5BuyingActivity.this, webView), "dpjs");
		webView.loadUrl(ApiUrls.goodsToCartUrl);
		MessageUtils.showProgressDialog(DpH5BuyingActivity.this, "加载中...");
		webView.setWebViewClient(new BuyingWebViewClient(DpH5BuyingActivity.this));

	}


}
