/*
 * Hosts an X5 WebView page whose URL, description and cart-icon flag arrive as Intent extras.
 * onCreate configures the web settings, appends an app version marker to the user agent, and
 * exposes DpH5InterceptorForH5Activity to page scripts as "dpjs". When one of the public
 * has*Callback flags is set, back, pause and resume send the matching callback name to the page
 * through LoginBridge instead of the default behaviour. onActivityResult maps child-screen request
 * codes to running script, reloading or finishing with a result. The cart menu item opens another
 * instance of this activity on the cart URL.
 */
package com.dravelia.pifa;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.AppFlags;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.LoginBridge;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForH5Activity;
import com.dravelia.pifa.response.OrderResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.orhanobut.logger.Logger;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_h5)
public class DpH5Activity extends DpBaseActivity {

    // 主体布局
    @ViewInject(R.id.app_h5_webview)
    public WebView webView;//正常加载页面
    /**
     * Created only in onCreate, so setOrderDetail must not be called before onCreate has run.
     */
    private DpH5InterceptorForH5Activity interceptor;

    private WebSettings webSettings = null;
    // 在新页面中加载的网址
    private String url = "";
    // 链接描述
    private String linkDesc = "";

    // 专门存放active使用的判断
    // 如果有后退回调则执行如下操作
    public boolean hasBackCallback = false;
    // 如果有页面继续 就执行
    public boolean hasResumeCallback = false;
    // 页面断开
    public boolean hasPauseCallback = false;
    /**
     * Each callback name is sent to the page only while its matching has*Callback flag is true;
     * the empty defaults are never sent on their own.
     */
    public String backCallback = "";
    public String pauseCallback = "";
    public String resumeCallback = "";
    public boolean showCart = false;

    /**
     * One Intent is reused for results; request 276 adds isRefresh=true to it before handing it
     * back to the caller.
     */
    private Intent resultIntent = new Intent();

    /**
     * Passes the order data straight to the interceptor that backs the page's "dpjs" object.
     */
    public final void setOrderDetail(OrderResponse orderResponse) {
        interceptor.setOrderDetailData(orderResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // On success, 273 loads the returned "js" string through loadUrl, 274 always reloads,
            // and 275 reloads only when isRefresh is true. 276 passes a refresh request up to this
            // activity's caller and closes, and 4119 navigates to the returned "url".
            switch (requestCode) {
                // 执行 js
                case 273:

                    // 执行 js 脚本
                    if (data != null && data.getStringExtra("js") != null) {
                        webView.loadUrl(data.getStringExtra("js"));
                    }
                    break;
                // 重新加载该页
                case 274:
                    webView.reload();
                    break;
                case 275:
                    // isRefresh is read both from the extras Bundle and as a boolean extra; either
                    // one being true triggers the reload, and a missing Intent skips it.
                    if ((data != null && data.getExtras() != null && data.getExtras().getBoolean("isRefresh") || (data != null && data.getBooleanExtra("isRefresh", false))))
                        webView.reload();
                    break;
                case 276:
                    resultIntent.putExtra("isRefresh", true);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
                case 4119:
                    if (data != null)
                        webView.loadUrl(data.getStringExtra("url"));
                    break;
                default:
                    break;
            }
        } else
            if (resultCode == RESULT_CANCELED) {
                switch (requestCode) {
                    case 274:
                        webView.reload();
                        break;
                    case 276:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    default:
                        break;
                }
            }

        // 273 的脚本已在上面执行
        if (requestCode != 273 && data != null && data.getStringExtra("js") != null) {
            webView.loadUrl(data.getStringExtra("js"));
        }

    }

    // 返回键监听
    @Override
    public void onBackPressed() {
        // With a back callback registered, the page decides what back does and the activity stays
        // open.
        if (hasBackCallback) {
            // 当有 backCallback 时交给页面处理
            LoginBridge.invokeCallback(webView, CommonUtils.buildDataJson(backCallback, null));
        } else {
            finish();
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().show();
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("正在加载中...");
        }
        showCart = getIntent().getBooleanExtra("isShowCart", false);
        // 获取需要加载的地址
        url = getIntent().getStringExtra("url");
        linkDesc = getIntent().getStringExtra("linkDesc");

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);            //设置缓存
        webSettings.setDomStorageEnabled(true);
        // 数据库和应用缓存路径
        String dbPath = getFilesDir().getAbsolutePath() + UserPrefs.prefsName;
        webSettings.setDatabasePath(dbPath);
        webSettings.setAppCachePath(dbPath);
        //开启application Cache功能
        webSettings.setAppCacheEnabled(true);
        // 只在可调试的构建中允许调试 WebView 内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The FLAG_DEBUGGABLE bit is set only in debuggable builds, so remote inspection of
            // page content is off in release builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // The default agent is read first so the suffix is added to it: the result is the stock
        // string followed by " dpAndroid/" and the app version name.
        String userAgent = webView.getSettings().getUserAgentString();
        webSettings.setUserAgentString(userAgent + " dpAndroid/" + DpBaseApplication.getVersionName(this));

        // The interceptor is registered before the first loadUrl, so the initial page can already
        // call "dpjs".
        interceptor = new DpH5InterceptorForH5Activity(this, webView);
        // 拦截掉子类的js接口 其实js接口 都在这里
        webView.addJavascriptInterface(interceptor, "dpjs");
        webView.loadUrl(url);
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.d("执行了onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shopcart_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for the cart item, so super.onOptionsItemSelected is also called after the
        // cart page is started.
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            if (hasBackCallback) {
                // 当有 backCallback 时交给页面处理
                LoginBridge.invokeCallback(webView, CommonUtils.buildDataJson(backCallback, null));
            } else {
                finish();
                setResult(RESULT_CANCELED);
            }
            handled = true;
        } else if (item.getItemId() == R.id.shop_cart_menu_item) {
            // Clearing the shared badge flag and invalidating the menu makes onPrepareOptionsMenu
            // run again and switch to the no-badge icon.
            if (AppFlags.cartBadgeShown) {
                AppFlags.cartBadgeShown = false;
                invalidateOptionsMenu();
            }
            // The new instance gets no isShowCart extra, so showCart is false there and its own
            // cart icon is hidden.
            Intent shopCartIntent = new Intent(DpBaseApplication.getInstance(),
                    DpH5Activity.class);
            shopCartIntent.putExtra("url", ApiUrls.cartUrl);
            shopCartIntent.putExtra("linkDesc", "进货车");
            startActivity(shopCartIntent);
        }

        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The pause callback goes to the page before super.onPause, while the activity is still in
        // the foreground.
        if (hasPauseCallback) {
            LoginBridge.invokeCallback(webView, CommonUtils.buildDataJson(pauseCallback, null));
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logger.d("执行了onPrepareOptionsMenu");

        // The icon follows the shared AppFlags.cartBadgeShown; pages opened without isShowCart
        // hide the cart item entirely.
        if (showCart) {
            if (AppFlags.cartBadgeShown) {
                menu.findItem(R.id.shop_cart_menu_item).setIcon(R.mipmap.stockcart_pop);
            } else {
                menu.findItem(R.id.shop_cart_menu_item).setIcon(R.mipmap.stockcart_no_pop);
            }
        } else {
            menu.findItem(R.id.shop_cart_menu_item).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // As with pause, the resume callback is sent before super.onResume runs.
        if (hasResumeCallback) {
            LoginBridge.invokeCallback(webView, CommonUtils.buildDataJson(resumeCallback, null));
        }
        super.onResume();
    }

}
