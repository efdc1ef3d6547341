/*
 * Sends the text typed in the feedback box to the server's feedback transaction. When the request
 * reports success through onFeedbackSubmitted, it shows a thank-you toast, sets RESULT_OK and
 * closes. The activity itself is the submit button's listener, and the click is handled in
 * onSelectBtnClick.
 */
package com.dravelia.pifa.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.request.FeedbackRequest;

import java.util.Date;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心-意见反馈
 */
@ContentView(R.layout.activity_dp_feedback)
public class DpFeedbackActivity extends DpBaseActivity {

    @ViewInject(R.id.dp_feedback_content_et)
    private EditText contentEt;     //反馈内容

    @ViewInject(R.id.dp_feedback_submit_btn)
    private Button submitBtn;       //提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("意见反馈");
        }
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onSelectBtnClick(View v) {
        if (v == submitBtn) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("strServiceName", "APPUserApiService");
            params.put("strTransName", "feedback");
            params.put("token", PreferenceStore.getInstance().getString("token"));
            // The text is trimmed, so leading and trailing spaces are not sent, and a box of only
            // spaces goes out as an empty content value.
            params.put("content", contentEt.getText().toString().trim());
            params.put("timeStamp", CommonUtils.formatDate(new Date()));
            new FeedbackRequest(params, this);
        }
    }

    //反馈提交成功
    public final void onFeedbackSubmitted() {
        MessageUtils.showToast(this, "感谢您的反馈");
        // RESULT_OK lets the activity that started this one know the feedback was sent.
        setResult(RESULT_OK);
        finish();
    }
}
