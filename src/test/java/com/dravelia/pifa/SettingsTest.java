/*
 * Exercises DpSetActivity, reached the way a user reaches it: through the main screen's menu. The
 * stub server's version answer and the files placed in the app's folders feed the screen. open()
 * waits until both the main screen and settings have each sent one getVersion request, so the
 * later checks see the settings screen's own answer. click and press idle the main looper after
 * each action, so handlers posted by the click have run before the assertions. The feedback screen
 * is built from the intent settings started for a result, and its result is then handed back to
 * settings.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelia.pifa.activity.usercenter.DpFeedbackActivity;
import com.dravelia.pifa.activity.usercenter.DpSetActivity;
import com.dravelia.stub.StubRestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen (version, update download, cache, about-us, hotlines) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reset to the seed in setUp, so server state such as the version flag or stored feedback
     * never carries over between tests.
     */
    private StubRestServer server;
    private DpSetActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("tok-buyer-1", "13800000001");
    }

    /**
     * Expects exactly two getVersion requests: the first from the main screen, which openSettings
     * already waited for, and the second from settings. The extra idle then runs whatever was
     * posted while that answer was handled.
     */
    private DpSetActivity open() {
        activity = TestSupport.openSettings();
        // the main screen's own version check went first
        assertTrue(TestSupport.idleUntil(() -> server.requestsFor("APPLoginApiService", "getVersion").size() == 2, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Idling after the click lets dialogs, toasts and started activities that the click posted
     * appear before the caller looks for them.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Acts on the most recently shown dialog, so it must follow the click that opened that dialog.
     */
    private void press(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedThenInstalled() {
        // Storage is marked mounted before the screen opens, so the update can be written under
        // getExternalFilesDir, where the assertions below look for it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open();
        // The seed offers V1.1.0, while the installed build is V1.0.0, so the upgrade label
        // appears.
        assertTrue(TestSupport.idleUntil(() -> text(R.id.dp_center_setup_new_version_tv).getText().toString().equals("点击升级到 V1.1.0"), 5000));
        assertEquals("当前版本 V1.0.0", text(R.id.dp_center_setup_current_version_tv).getText().toString());
        assertEquals("批发圈1.0.0版", text(R.id.dp_center_logo_version_tv).getText().toString());

        click(R.id.dp_center_update_version_ll);
        // The update row opens a confirmation dialog; only its positive button starts the
        // download.
        press(DialogAction.POSITIVE);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(TestSupport.idleUntil(() -> shadow.peekNextStartedActivity() != null, 5000));
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // kept in the app's own folder, not in shared storage
        File apk = new File(activity.getExternalFilesDir(null), "updata.apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // The file on disk has the full size the stub serves, 4096 bytes, before the install
        // intent is checked against it.
        assertEquals(4096, apk.length());
        // Index 1 is the settings screen's request; a timestamp that does not start with 1970
        // shows the client sent the current time rather than a zero epoch.
        assertFalse(server.requestsFor("APPLoginApiService", "getVersion").get(1).get("timeStamp").startsWith("1970"));
    }

    @Test
    public void currentVersionSaysSo() throws Exception {
        // Setting flag to 1 in the server's version state makes it report no newer version, so the
        // upgrade label stays empty and clicking the row only toasts.
        server.state.getJSONObject("version").put("flag", 1);
        open();
        assertEquals("", text(R.id.dp_center_setup_new_version_tv).getText().toString());
        click(R.id.dp_center_update_version_ll);
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingCacheEmptiesExternalCacheFolder() throws Exception {
        // The file is written before open(), so the size label is computed with it present: 2048
        // bytes / 1024 = 2.0, shown as 2.0Kb.
        File cache = org.robolectric.RuntimeEnvironment.getApplication().getExternalCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "img.jpg"))) {
            out.write(new byte[2048]);
        }
        open();
        assertEquals("2.0Kb", text(R.id.dp_cache_size_tv).getText().toString());
        click(R.id.dp_center_clear_cache_size_ll);
        assertTrue(TestSupport.idleUntil(() -> "缓存清除完成".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // An empty folder is shown as 0Kb, not 0.0Kb.
        assertEquals("0Kb", text(R.id.dp_cache_size_tv).getText().toString());
        assertEquals(0, cache.listFiles().length);
    }

    @Test
    public void aboutUsAndHotlines() {
        open();
        click(R.id.dp_center_setup_about_mine_ll);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpH5Activity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://www.app.example/app/aboutus/aboutus.html", about.getStringExtra("url"));

        // Buttons and expected dial URIs are paired by index; substring(4) drops the tel: prefix
        // to get the bare number the dialog text must contain.
        int[] buttons = {R.id.dp_center_setup_weipi_phone_btn, R.id.dp_center_setup_dravelia_phone_btn};
        String[] numbers = {"tel:4000000001", "tel:4000000002"};
        for (int i = 0; i < 2; i++) {
            click(buttons[i]);
            MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(ask.getContentView().getText().toString().contains(numbers[i].substring(4)));
            // Declining starts no activity, so the queue of started activities is still empty
            // afterwards.
            press(DialogAction.NEGATIVE);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            click(buttons[i]);
            press(DialogAction.POSITIVE);
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(numbers[i], call.getData().toString());
        }
    }

    @Test
    public void feedbackReachesServerAndClosesWithOk() throws Exception {
        open();
        click(R.id.dp_center_setup_feedback_ll);
        // Robolectric does not run the started activity, so the captured intent and request code
        // are used to build the feedback screen by hand.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20025, opened.requestCode);
        DpFeedbackActivity feedback = Robolectric.buildActivity(DpFeedbackActivity.class, opened.intent).setup().get();

        // empty feedback: refused with the server's error, the screen stays
        feedback.findViewById(R.id.dp_feedback_submit_btn).performClick();
        // An empty submission is still sent; the server's code -1 comes back as the toast, and the
        // screen does not finish.
        assertTrue(TestSupport.idleUntil(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.dp_feedback_content_et)).setText("发货太慢");
        feedback.findViewById(R.id.dp_feedback_submit_btn).performClick();
        // A successful submission finishes the screen with RESULT_OK, and the server stored the
        // content under the buyer's token.
        assertTrue(TestSupport.idleUntil(feedback::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        assertEquals("发货太慢", server.state.getJSONArray("feedback").getJSONObject(0).getString("content"));
        assertEquals("tok-buyer-1", server.state.getJSONArray("feedback").getJSONObject(0).getString("token"));

        // the settings screen reads the result: the logout button follows the stored token
        TestSupport.login("", "");
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dp_center_setup_logout_app_btn).getVisibility());
    }
}
