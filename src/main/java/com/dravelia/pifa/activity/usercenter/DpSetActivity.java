/*
 * User-center settings screen. onCreate wires every row and button to this activity's onClick,
 * creates the CacheHandler and loads a hidden logout WebView. onStart asks the server for version
 * data, and showVersionInfo is the public entry that records it and sets hasUpdate. Logout is a
 * chain of one-second retries: waitAndLogout waits for the WebView page, then performLogout waits
 * for UserPrefs.pageLogoutDone before clearing the local user and restarting DpMainActivity as a
 * new task.
 */
package com.dravelia.pifa.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.app.DpBaseLinearLayout;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForLoginActivity;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.LoginBridge;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.request.AppVersionRequest;
import com.dravelia.pifa.request.NoOpRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dp_set)

/**
 *个人中心-设置
 *
 */
@SuppressLint({"HandlerLeak", "ResourceAsColor","NewApi"})
public class DpSetActivity extends DpBaseActivity implements View.OnClickListener {
    //报错提示日志
    static final String TAG = DpSetActivity.class.getSimpleName();


    @ViewInject(R.id.dp_center_update_version_ll)
    private DpBaseLinearLayout updateVersionLayout;    //更新版本


    @ViewInject(R.id.dp_center_setup_current_version_tv)
    private TextView currentVersionTv;      //当前版本号

    @ViewInject(R.id.dp_center_setup_new_version_tv)
    private TextView newVersionTv;  //新版本号

    @ViewInject(R.id.dp_center_setup_weipi_phone_btn)
    private Button weipiPhoneBtn;

    @ViewInject(R.id.dp_center_setup_dravelia_phone_btn)
    private Button draveliaPhoneBtn;

    @ViewInject(R.id.dp_center_setup_logout_app_btn)
    private Button logoutBtn;

    // Release notes from the last version response; null until showVersionInfo receives non-null
    // content, and used as the upgrade dialog body.
    private String updateContent ;
    @ViewInject(R.id.dp_center_logo_version_tv)
    private TextView logoVersionTv;

    // Hidden page loaded in onCreate; LoginBridge.pushClearLogin runs against it during logout.
    private WebView webView;
    // Public so that SetVersionDialogListener can create and store the download progress dialog
    // here.
    public ProgressDialog progressDialog;

    @ViewInject(R.id.dp_center_setup_about_mine_ll)
    private DpBaseLinearLayout aboutMineLayout; //关于我的

    @ViewInject(R.id.dp_center_setup_feedback_ll)
    private DpBaseLinearLayout feedbackLayout;  //意见反馈

    @ViewInject(R.id.dp_cache_size_tv)
    TextView cacheSizeTv;       //缓存大小

    @ViewInject(R.id.dp_center_clear_cache_size_ll)
    private DpBaseLinearLayout  clearCacheLayout;       //清除缓存


    // Starts empty, so the upgrade dialog title has no number if no version name has arrived.
    private String newVersionName =""; //获取的新版本号
    // onStart requests version data only while this is null.
    private String versionTag = null; //标签
    // Package-private so that SetVersionDialogListener can read the download path.
    String versionUrl = null; //下载路径
    // Set in onCreate to a CacheHandler; the clear-cache click depends on it being non-null.
    Handler handler = null; //清除缓存
    // Set true only by showVersionInfo when the server's version code is higher, and never reset
    // in this class.
    boolean hasUpdate = false; //检查更新
    // While hasUpdate is false, this decides whether the update row shows the up-to-date toast
    // (false) or the network-error toast (true).
    boolean updateCheckFailed = false; //检查更新失败
    MessageUtils dialogHelper = MessageUtils.getInstance();
    // Re-read from PreferenceStore in onCreate, onResume and onActivityResult.
    private String token  = null;
    // In milliseconds; each logout click resets it to 5000, and onLogoutTimeout sets it to zero.
    int loadTimeout = 5 * 1000;
    // Set by onWebPageFinished; waitAndLogout checks it before logging out.
    boolean pageLoaded = false;

    //从服务器下载apk
    public static  File downloadApk(String path,ProgressDialog pd) throws IOException {
        // Streams the URL into "updata.apk" in the app's external files directory, with the
        // dialog's max set to the content length and its progress to the bytes written. Returns
        // null without connecting unless external storage is mounted. Failures surface as
        // IOException to the caller.
        Log.i(TAG, path);
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(pd.getContext().getExternalFilesDir(null), "updata.apk");
            // FileOutputStream truncates an existing file, so each download replaces the previous
            // one.
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len ;
                int total=0;
                // Data is read in chunks of up to 1024 bytes; for a 3000-byte file read in full
                // chunks, progress goes 1024, 2048, then 3000.
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+=len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
            } finally {
                // The streams and connection are closed even when reading or writing fails.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        }
        else{
            return null;
        }
    }

    //等待注销页面加载完成后再退出登录
    final void waitAndLogout()
    {
        // If the page is not loaded yet, LogoutRetryTask is posted for one second later with this
        // activity.
        if (pageLoaded)
        {
            // On this path the page receives pushClearLogin twice, because performLogout calls it
            // again.
            LoginBridge.pushClearLogin(webView);
            performLogout();
        }
        else
        {
            new Handler()
                    .postDelayed(new LogoutRetryTask(this), 1000);
        }
    }



    //注销页面加载完成
    final void onWebPageFinished()
    {
        pageLoaded = true;
    }

    //注销等待超时(5秒)后不再重试
    final void onLogoutTimeout()
    {
        // Zero marks the wait as timed out; the next logout click restores 5000 before anything is
        // scheduled.
        loadTimeout = 0;
    }

    //移除本地用户登录信息
    final void performLogout()
    {
        // Until the page reports pageLogoutDone, LogoutTask is posted to retry after one second.
        // Once the flag is set, the server logout is sent only when a token exists and the network
        // is up, but the local logout always continues.
        if (UserPrefs.pageLogoutDone)
        {
            // UserPrefs.getToken() must not return null here, because isEmpty is called on it
            // directly.
            if (!UserPrefs.getToken().isEmpty())
            {
                String strToken = UserPrefs.getToken();
                //获取给定时间的日期-时间字符串。
                String strTimeStamp = CommonUtils.formatDate(new Date());

                if (!DpBaseApplication.isNetworkConnected(this))
                {
                    MessageUtils.showToast(this, "网络连接错误,请重试");
                }
                else
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("strServiceName", "H5ApiService");
                    params.put("strTransName", "logout");

                    // 设置请求参数
                    params.put("token", strToken);
                    params.put("timeStamp", strTimeStamp);

                    // The request is not awaited; local logout continues at once.
                    new NoOpRequest(params, this);
                }
            }
            MessageUtils.getInstance().dismissDialog();
            //不显示— 注销
            logoutBtn.setVisibility(View.GONE);

            Intent intent = new Intent(DpSetActivity.this,DpMainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the back stack, so DpMainActivity starts
            // as the only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            LoginBridge.pushClearLogin(webView);
            UserPrefs.pendingMainTab = "index";
            // The local user is cleared before the success toast and the restart.
            LoginBridge.clearLocalUser();

            MessageUtils.showToast(DpSetActivity.this, "退出登陆成功");
            startActivity(intent);
            finish();
            // The flag is reset after finish(), so the next logout waits for the page again.
            UserPrefs.pageLogoutDone = false;
        }
        else
        {
            new Handler().postDelayed(new LogoutTask(this), 1000);
        }
    }

    //获取版本信息名称
    private String getVersionName() {
        // Returns an empty string if the package lookup throws.
        String version = "";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    // 获取版本号
    private int getVersionCode() {
        // Returns 0 on failure, so any positive server code then counts as an update: 0 < 5 sets
        // hasUpdate.
        int code = 0;
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            code = info.versionCode;
        } catch (Exception e) {
        }
        return code;
    }

    //接口更新显示
    public final void showVersionInfo(String content, String versionName,String url,int versioncode) {
            // Any call counts as a successful check. Null arguments keep the values already
            // stored.
            updateCheckFailed = false;
            if (versionName != null) {
                this.newVersionName = versionName;
            }
            if (content != null ) {
                this.updateContent = content;
            }
            if (url != null ) {
                this.versionUrl = url;
            }
            //Tag打印下载路径，更新信息，新版本号
            Log.d("update" + DpSetActivity.TAG, newVersionName+" + "+updateContent+" + "+versionUrl+"+"+versioncode+"+");

        // Example: an installed code of 12 against a server code of 12 leaves the plain label. A
        // server code of 13 turns the label red, shows the upgrade hint and sets hasUpdate.
        if(getVersionCode()>= versioncode){
            //当前版本和新版本和对比
            this.currentVersionTv.setText(getString(R.string.mycenter_setup_version) + getVersionName());
        }else{
            this.currentVersionTv.setTextColor(Color.RED);

            this.currentVersionTv.setText(getString(R.string.mycenter_setup_version) + getVersionName());
            this.newVersionTv.setText("点击升级到 V"+versionName);
            hasUpdate = true;
        }

    }

    //从意见反馈返回后刷新注销按钮
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The token is re-read for every result, but only RESULT_OK with request code 20025 from
        // the feedback screen re-evaluates the logout button.
        super.onActivityResult(requestCode, resultCode, data);
        token = PreferenceStore.getInstance().getString("token");
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 20025:

                        if(token != null && !token.isEmpty()){
                            logoutBtn.setVisibility(View.VISIBLE);
                        }else{
                            // INVISIBLE keeps the button's space, whereas performLogout uses GONE.
                            logoutBtn.setVisibility(View.INVISIBLE);
                        }

                    // Case 20025 falls through here, which only breaks.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    //点击事件分支
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dp_center_setup_about_mine_ll:
                Intent intent = new Intent(DpSetActivity.this, DpH5Activity.class);
                String url = "http://www.app.example/app/aboutus/aboutus.html";
                intent.putExtra("url", url);
                intent.putExtra("whereFrom","SetMain");
                startActivity(intent);
                break;

            case R.id.dp_center_setup_feedback_ll:
                startActivityForResult(new Intent(DpSetActivity.this, DpFeedbackActivity.class), 20025);
                break;

            case R.id.dp_center_clear_cache_size_ll:
                Message msg = new Message();
                // Asks the CacheHandler created in onCreate to handle message code 99.
                msg.what = 99;
                handler.sendMessage(msg);
                break;

            case R.id.dp_center_update_version_ll:
                // Shows the upgrade dialog when an update is known. Otherwise a toast reports
                // either the current version or a failed check, depending on updateCheckFailed.
                if(hasUpdate){
                    MessageUtils.showDialogFull(DpSetActivity.this, "升级到新版本"+newVersionName, updateContent,
                            new SetVersionDialogListener(this), "暂不更新", "立即更新");
                }else if(!updateCheckFailed){
                    MessageUtils.showToast(getApplicationContext(),"当前已经是最新版本");
                }else{
                    MessageUtils.showToast(getApplicationContext(),"网络连接错误,请重试");
                }
                break;

            case R.id.dp_center_setup_weipi_phone_btn:
                // Each hotline button opens a confirm dialog whose listener receives this
                // activity.
                MessageUtils.showDialogWithButtons(DpSetActivity.this,
                        MessageUtils.getStringRes(DpSetActivity.this, R.string.mycenter_call_for_weipi_service),
                        new HotlineCallListener(this), "取消", "确定");
                break;

            case R.id.dp_center_setup_dravelia_phone_btn:
                MessageUtils.showDialogWithButtons(DpSetActivity.this,
                        MessageUtils.getStringRes(DpSetActivity.this, R.string.mycenter_call_for_dravelia_service),new SecondHotlineCallListener(this), "取消", "确定");
                break;

            case R.id.dp_center_setup_logout_app_btn:
                 // Restores 5000 in case an earlier timeout zeroed it, then arms LogoutTimeoutTask
                 // before starting the wait, so the timeout is set even when the page is already
                 // loaded.
                 loadTimeout = 5 * 1000;
                // The progress dialog is shared through MessageUtils, and performLogout closes it
                // with dismissDialog.
                MessageUtils.getInstance().showProgressDialog(DpSetActivity.this,getString(R.string.dp_loading_tips));
                //打开定时器执行操作
                new Handler().postDelayed(new LogoutTimeoutTask(this), loadTimeout);
                waitAndLogout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and the token are set up before the listeners, and the listeners before the
        // WebView load.
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().show();
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("设置");
        }
        token = PreferenceStore.getInstance().getString("token");
        //获取当前版本
        currentVersionTv.setText(getString(R.string.mycenter_setup_version)+ getVersionName());
        //logo设置
        logoVersionTv.setText("批发圈" + getVersionName() + "版");

        try {
            //获取缓存大小（当前图片大小）
            cacheSizeTv.setText(CommonUtils.getCacheSize(this));
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        try {
            //获取缓存大小（当前图片大小）
            if(CommonUtils.getCacheSize(this).equals("0")){
                cacheSizeTv.setText("0Kb");
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }


        // The logout button is visible only when a non-empty token is stored.
        if(token != null && !token.isEmpty()){
            logoutBtn.setVisibility(View.VISIBLE);
        }else{
            logoutBtn.setVisibility(View.INVISIBLE);
        }


        //设置页面组件监听
        aboutMineLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        weipiPhoneBtn.setOnClickListener(this);
        draveliaPhoneBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        updateVersionLayout.setOnClickListener(this);
        handler = new CacheHandler(this);

        //注销webView
        webView = (WebView) findViewById(R.id.webv_logout);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 不保存密码
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);

        String userAgent = webView.getSettings().getUserAgentString();// 获取原有设置

        // Appends " dpAndroid/" and the app version name to the default user agent of every
        // request this view makes.
        settings.setUserAgentString(userAgent + " dpAndroid/" + DpBaseApplication.getVersionName(this));// 附加自己的设置到后面

        DpH5InterceptorForLoginActivity interceptor = new DpH5InterceptorForLoginActivity(this, webView);
        // The interceptor is exposed to the page's JavaScript under the name "dpjs".
        webView.addJavascriptInterface(interceptor, "dpjs");

        webView.loadUrl(ApiUrls.loginDirectUrl);//静态URL
        // The client receives this activity and is set in the same main-thread call as loadUrl.
        webView.setWebViewClient(new LogoutWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK and finishes, yet the event is still passed to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        switch (item.getItemId()) {
            // The action-bar home button acts like Back: it sets RESULT_OK and finishes.
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the token is refreshed here; the logout button's visibility is not.
        token = PreferenceStore.getInstance().getString("token");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When offline, only a toast is shown and no request is made, so hasUpdate and
        // updateCheckFailed keep their values.
        if(versionTag==null){

            //获取给定时间的日期-时间字符串。
            String strTimeStamp = CommonUtils.formatDate(new Date());


            if (!DpBaseApplication.isNetworkConnected(this)) //判断连接网络
            {
                MessageUtils.showToast(this, "网络连接错误,请重试");
            }
            else
            {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("strServiceName", "APPLoginApiService");
                params.put("strTransName", "getVersion");

                // 设置请求参数
                params.put("userType", "buyer");
                params.put("timeStamp", strTimeStamp);
                params.put("appType", "Android_pifa");//安卓

                //手机版本信息请求接口
                new AppVersionRequest(params, this);
            }

        }
    }

}
