/*
 * Shows a non-cancellable login dialog for a phone number and SMS code, over an activity whose own
 * layout holds a WebView loaded with the direct-login page. The get-code button validates the
 * number, disables itself, starts CountdownHandler's message-1 countdown and sends a
 * ParseOnlyRequest. The login button shows a progress dialog and sends a LoginRequest;
 * handleLoginSuccess closes that progress dialog and sets RESULT_OK. PhoneTextWatcher updates
 * phoneEmpty and enables login only while phoneEmpty and codeEmpty are both false. The static
 * countdownSeconds carries a running countdown into a new instance, which resumes it with message
 * 5.
 */
package com.dravelia.pifa.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.LoginBridge;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.h5interceptor.DpH5InterceptorForLoginActivity;
import com.dravelia.pifa.request.LoginRequest;
import com.dravelia.pifa.request.ParseOnlyRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;

/**
 * 快速登录 Dialog
 * 
 */

@ContentView(R.layout.activity_login)
public class DpLoginActivity extends DpBaseActivity implements
        DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Built and shown in onCreate and dismissed in onDestroy, so its window does not outlive the
     * activity.
     */
    private AlertDialog dialog;
    private EditText phoneEdit, codeEdit;
    /**
     * Package-private, like the two fields below, so CountdownHandler and PhoneTextWatcher can
     * enable, disable and restyle them.
     */
    Button loginButton;
    RelativeLayout identifyCodeButton;
    TextView identifyCodeText;
    private ImageView closeButton;
    /**
     * Lives in the activity's layout rather than the dialog, which is why onCreate finds it with
     * the activity's findViewById.
     */
    private WebView webView = null;
    /**
     * Static, so a countdown still running carries into the next instance. A value of 60 means
     * idle or just restarted, and onCreate treats it as nothing to resume.
     */
    static int countdownSeconds = 60;
    /**
     * Per-instance copy that message 5 counts down when resuming.
     */
    int countdown = 60;
    private View dialogView;

    public final void refreshWebView() {
        // Uses the WebView created in onCreate; before onCreate runs the field is still null.
        LoginBridge.pushLoginInfo(webView);
    }

    // 登录页面确认登录成功: 关闭进度框并返回 RESULT_OK
    public final void handleLoginSuccess() {
        // Closes the progress dialog opened by the login click; this method does not finish the
        // activity.
        MessageUtils.dismissDialog();
        setResult(RESULT_OK);
    }

    /**
     * Created during construction, so it binds to the main thread's looper and holds this activity
     * while any countdown message is pending.
     */
    private Handler countdownHandler = new CountdownHandler(this);
    /**
     * Both start true, so the watchers keep login disabled until each field has received text.
     */
    boolean phoneEmpty = true;
    boolean codeEmpty = true;

    /**
     * Empty, so the back key does nothing; the close button's branch in onClick is the exit path
     * shown here.
     */
    public void onBackPressed() {
        //防止按返回建退出
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(DpLoginActivity.this);
        dialogView = View.inflate(DpLoginActivity.this,
                R.layout.dialog_user_login, null);
        builder.setView(dialogView);
        builder.setOnDismissListener(this);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);// 灰色区域不能关闭
        dialog.setCancelable(false);// 返回键不能取消dialog
        // The dialog is shown before its child views are looked up; they already exist in
        // dialogView from the inflate above.
        dialog.show();
        loginButton = (Button) dialogView.findViewById(R.id.login_btn);
        identifyCodeButton = (RelativeLayout) dialogView
                .findViewById(R.id.identifyCode_btn);
        identifyCodeText =(TextView)dialogView.findViewById(R.id.identifyCode_tv);
        closeButton = (ImageView) dialogView.findViewById(R.id.login_close_iv);
        phoneEdit = (EditText) dialogView
                .findViewById(R.id.login_name_edittext);
        codeEdit = (EditText) dialogView.findViewById(R.id.pwd_et);
        loginButton.setOnClickListener(this);

        identifyCodeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        // Looked up on the activity layout, unlike the dialog views above.
        webView = (WebView) findViewById(R.id.webv_login);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);//开启DOM storage API 功能
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent += " dpAndroid/" + DpBaseApplication.getVersionName(DpLoginActivity.this);
        webSettings.setUserAgentString(userAgent);
        webView.loadUrl(ApiUrls.loginDirectUrl);
        webView.addJavascriptInterface(
                new DpH5InterceptorForLoginActivity(DpLoginActivity.this, webView),
                "dpjs");
        webView.setWebViewClient(new LoginWebViewClient(DpLoginActivity.this));
        webView.setWebChromeClient(new WebChromeClient());
        /*
         * 清除本地用户信息
		 */
        LoginBridge.clearLocalUser();
        // 上次验证码倒计时未结束时继续倒计时
        if (countdownSeconds > 0 && countdownSeconds != 60) {
            countdown = countdownSeconds;
            identifyCodeButton.setFocusable(false);
            identifyCodeButton.setFocusableInTouchMode(false);
            identifyCodeButton.setClickable(false);
            identifyCodeButton.setEnabled(false);
            identifyCodeText.setTextColor(Color.WHITE);
            identifyCodeButton.setBackgroundResource(R.mipmap.ksbh_bg_pressed);
            countdownHandler.sendEmptyMessageDelayed(5, 1000);
        }

    }

    public void onClick(View v) {
        // Both fields are read and trimmed on every click, including clicks on the close button.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.identifyCode_btn:
            /*
             * 获取验证码按钮点击事件
			 */
                com.orhanobut.logger.Logger.d("-==->identifyCode_btn");
                if ("".equals(phone)) {
                    MessageUtils.showToast(DpLoginActivity.this, "请输入手机号");
                } else if (!Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$")
                        .matcher(phone).matches()) {
                    MessageUtils.showToast(DpLoginActivity.this, "请输入正确的手机号");
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        com.orhanobut.logger.Logger.d("-->identifyCode_btn");
                        // The button is disabled before the request is sent, so repeated taps
                        // cannot start a second countdown; CountdownHandler restores all four
                        // flags at zero.
                        identifyCodeButton.setFocusable(false);
                        identifyCodeButton.setFocusableInTouchMode(false);
                        identifyCodeButton.setClickable(false);
                        identifyCodeButton.setEnabled(false);
                        identifyCodeButton
                                .setBackgroundResource(R.mipmap.ksbh_bg_pressed);
                        identifyCodeText.setTextColor(Color.WHITE);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("strServiceName", "APPLoginApiService");
                        params.put("strTransName", "senLoginCode");
                        params.put("mobile", phone);
                        params.put("timeStamp",
                                CommonUtils.formatDate(new Date()));
                        // Restarts the shared static countdown, then posts the first message-1
                        // tick one second later.
                        countdownSeconds = 60;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);

                        // Nothing further is called on the request object, and no reference to it
                        // is kept.
                        new ParseOnlyRequest(params, DpLoginActivity.this);
                    }
                }
                break;
            case R.id.login_btn:
            /*
             * 登录按钮点击事件
			 */
                if (TextUtils.isEmpty(phone)) {
                    MessageUtils.showToast(DpLoginActivity.this, "请输入手机号");
                } else {
                    if (TextUtils.isEmpty(code)) {
                        MessageUtils.showToast(DpLoginActivity.this, "请输入验证码");
                    } else {
                        // On success handleLoginSuccess dismisses this progress dialog.
                        MessageUtils.showProgressDialog(DpLoginActivity.this, "登录中...");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("strServiceName", "APPLoginApiService");
                        params.put("strTransName", "buyerLogin");
                        params.put("mobile", phone);
                        params.put("checkCode", code);
                        params.put("timeStamp", CommonUtils.formatDate(new Date()));
                        new LoginRequest(params, DpLoginActivity.this);
                    }
                }
                break;
            case R.id.login_close_iv:
            /*
             * 关闭按钮点击事件
			 */
                MessageUtils.cancelDialog();
                Intent indexIntent = new Intent(DpLoginActivity.this, DpMainActivity.class);
                indexIntent.putExtra("backfrom", "index");
                // The pending tab is recorded in UserPrefs as well as in the extra.
                UserPrefs.pendingMainTab = "index";
                // NEW_TASK combined with CLEAR_TASK empties the current task, so the main screen
                // starts as its only activity and back does not lead to this login screen.
                indexIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(indexIntent);
                finish();
                setResult(RESULT_CANCELED);
                break;
            default:
                break;

        }

    }


    /**
     * Registered on the dialog builder; dismissing the dialog triggers nothing further.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    protected void onDestroy() {
        super.onDestroy();
        // The dialog is always set here, because onCreate builds it before anything else can run.
        dialog.dismiss();
    }
}
