/*
 * Drives DpLoginActivity, whose form lives in a dialog and whose WebView is given the logged-in
 * user. Codes are requested through the stub server's APPLoginApiService senLoginCode, and the
 * server records each code per phone in its state. Login then stores token, user id and name in
 * UserPrefs and pushes them to the page, and the page's loginsuccess closes the screen with
 * RESULT_OK. The code countdown is a static of the class, so setUp resets it to 60 through
 * reflection before each screen is built.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.stub.StubRestServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login screen (phone checks, code and countdown, login, the page's loginsuccess, close). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept to read the requests the server received and the codes it issued.
     */
    private StubRestServer server;
    private DpLoginActivity activity;
    /**
     * The dialog that was latest when the screen opened; every form lookup goes through it, not
     * through the activity.
     */
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // the countdown is kept in a static across screens: a previous test's must not leak in
        java.lang.reflect.Field seconds = DpLoginActivity.class.getDeclaredField("countdownSeconds");
        seconds.setAccessible(true);
        seconds.setInt(null, 60);
        activity = open();
    }

    /**
     * The form dialog is shown during setup, so the latest dialog right after building is the
     * form.
     */
    private DpLoginActivity open() {
        DpLoginActivity a = Robolectric.buildActivity(DpLoginActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        return a;
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click, so posted work such as toasts and countdown updates
     * has run before the test asserts.
     */
    private void click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 5000 ms for the request to reach the server, then returns the code the server
     * stored for that phone under loginCodes.
     */
    private String sendCode(String phone) throws Exception {
        type(R.id.login_name_edittext, phone);
        click(R.id.identifyCode_btn);
        assertTrue(TestSupport.idleUntil(() -> !server.requestsFor("APPLoginApiService", "senLoginCode").isEmpty(), 5000));
        return server.state.getJSONObject("loginCodes").getString(phone);
    }

    @Test
    public void phoneChecksAndCountdown() throws Exception {
        // An empty phone and a five-digit phone are each rejected with a toast, and neither sends
        // a request.
        click(R.id.identifyCode_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.login_name_edittext, "12345");
        click(R.id.identifyCode_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        sendCode("13800000001");
        // The request's timeStamp carries the current time, not the epoch start.
        assertFalse(server.requestsFor("APPLoginApiService", "senLoginCode").get(0).get("timeStamp").startsWith("1970"));
        // The code button stays disabled while the countdown runs.
        assertFalse(dialog.findViewById(R.id.identifyCode_btn).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        TextView text = (TextView) dialog.findViewById(R.id.identifyCode_tv);
        // 3.5 seconds in, three one-second ticks have passed, so 60 has gone down to 57.
        assertEquals("重新获取(57)", text.getText().toString());
        // reopened during the countdown: it goes on from where it was
        activity.finish();
        activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The reopened screen resumes from the static count instead of restarting at 60: one tick
        // in 1.5 seconds takes it to 56.
        assertEquals("重新获取(56)", ((TextView) dialog.findViewById(R.id.identifyCode_tv)).getText().toString());
        // a tap on the code button during the resumed countdown sends nothing
        type(R.id.login_name_edittext, "13800000001");
        View button = dialog.findViewById(R.id.identifyCode_btn);
        // Real touch events are dispatched rather than performClick, so the tap goes through the
        // view's touch handling, which a disabled view does not act on.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // No second code request reaches the server within 500 ms.
        assertFalse(TestSupport.idleUntil(() -> server.requestsFor("APPLoginApiService", "senLoginCode").size() > 1, 500));
        // 61 seconds runs the countdown out, after which the button is enabled again and its label
        // resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(dialog.findViewById(R.id.identifyCode_btn).isEnabled());
        assertEquals("重新获取验证码", ((TextView) dialog.findViewById(R.id.identifyCode_tv)).getText().toString());
    }

    @Test
    public void loginWithSentCodeStoresUserAndPageClosesScreen() throws Exception {
        String code = sendCode("13800000002");
        type(R.id.pwd_et, code);
        click(R.id.login_btn);
        // Polled for up to 5000 ms until a token is stored.
        assertTrue(TestSupport.idleUntil(() -> !UserPrefs.getToken().isEmpty(), 5000));
        String token = UserPrefs.getToken();
        // This phone belongs to the second user in the stub's users, so that user's token, id 1002
        // and name are stored.
        assertEquals(server.state.getJSONArray("users").getJSONObject(1).getString("token"), token);
        assertEquals("1002", UserPrefs.getUserId());
        assertEquals("王芳", UserPrefs.getUsername());
        WebView web = (WebView) activity.findViewById(R.id.webv_login);
        String pushed = TestSupport.lastUrl(web);
        // The pushed script calls setLoginInfo with the new token.
        assertTrue(pushed, pushed.startsWith("javascript:_dpAppToWeipi(") && pushed.contains("setLoginInfo") && pushed.contains(token));

        // a message that is not JSON is dropped
        TestSupport.callPage(web, "not json");
        assertFalse(activity.isFinishing());
        // loginsuccess finishes the screen with RESULT_OK.
        TestSupport.callPage(web, "{\"method\":\"loginsuccess\"}");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongCodeStoresNothing() throws Exception {
        sendCode("13800000002");
        type(R.id.pwd_et, "000000");
        click(R.id.login_btn);
        // A wrong code gives the error toast, the stored token stays empty and the screen stays
        // open.
        assertTrue(TestSupport.idleUntil(() -> "用户名或验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", PreferenceStore.getInstance().getString("token"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeButtonOpensMainScreen() {
        // Closing the login opens the main screen and finishes this one.
        click(R.id.login_close_iv);
        assertEquals(DpMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
