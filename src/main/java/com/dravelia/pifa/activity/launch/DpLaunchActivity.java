/*
 * Splash screen that picks a target from stored preferences and opens it after a fixed delay. With
 * a saved token it also loads the direct-login page in its WebView, whose client pushes login info
 * when the page finishes, and then opens the main screen. With no token but a first-in flag it
 * opens the main screen. Otherwise it opens DpH5Activity on the goods-sort page. Each branch sets
 * launchIntent first, and a posted task later starts it and finishes this activity.
 */
package com.dravelia.pifa.activity.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForLaunchActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.xutils.view.annotation.ContentView;

/**
 * 启动页
 *
 */
@ContentView(R.layout.activity_launch)
public class DpLaunchActivity extends DpBaseActivity {
    Intent launchIntent;
    WebView webView;
    /**
     * Delay in milliseconds before each branch's task fires; launchWhenReady treats zero as "start
     * now".
     */
    private int launchDelayMs = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        //判断本地是否有Token值
        if (!UserPrefs.getToken().isEmpty()) {//有
                /*
                    有 登录成功 主页面
                 */
            launchIntent = new Intent(DpLaunchActivity.this, DpMainActivity.class);
            // The WebView is set up only in this branch; in the other two branches the webView
            // field stays null.
            webView = (WebView) findViewById(R.id.webv_launch);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);//开启DOM storage API 功能
            String userAgent = webView.getSettings().getUserAgentString();
            userAgent += " dpAndroid/" + DpBaseApplication.getVersionName(DpLaunchActivity.this);
            webSettings.setUserAgentString(userAgent);
            webView.addJavascriptInterface(new DpH5InterceptorForLaunchActivity(DpLaunchActivity.this, webView), "dpjs");
            // When this page finishes loading, LaunchWebViewClient pushes login info into it.
            webView.loadUrl(ApiUrls.loginDirectUrl);
            webView.setWebViewClient(new LaunchWebViewClient(DpLaunchActivity.this));
            webView.setWebChromeClient(new WebChromeClient());
            // The main screen opens after launchDelayMs whether or not the login page has finished
            // loading.
            new Handler().postDelayed(new LaunchStartTask(DpLaunchActivity.this), launchDelayMs);
        } else {//没有
            // With no token, a non-empty first-in flag sends the user straight to the main screen
            // without loading any page.
            if (!UserPrefs.getFirstInApp().isEmpty()) {//有
                /* 有 启动主页面
				 */
                launchIntent = new Intent(DpLaunchActivity.this, DpMainActivity.class);
                new Handler().postDelayed(new MainLaunchTask(DpLaunchActivity.this), launchDelayMs);
            } else {//没有
                /*
                    没有 直接打开H5页面
                 */
                launchIntent = new Intent(DpLaunchActivity.this, DpH5Activity.class);
                // The goods-sort page is passed under the "url" extra.
                launchIntent.putExtra("url", ApiUrls.goodsSortUrl);
                new Handler().postDelayed(new H5LaunchTask(DpLaunchActivity.this), launchDelayMs);
            }
        }

    }

    /**
     * Starts launchIntent at once and finishes when launchDelayMs is 0. Otherwise, unless the
     * activity is already finishing, it posts LaunchReadyTask to call this method again one second
     * later. With launchDelayMs at 5000, each call only schedules the next check.
     */
    public final void launchWhenReady() {
        if (this.launchDelayMs == 0) {
            this.startActivity(this.launchIntent);
            this.finish();
        } else if (!this.isFinishing()) {
            (new Handler()).postDelayed(new LaunchReadyTask(this), 1000L);
        }

    }
}
