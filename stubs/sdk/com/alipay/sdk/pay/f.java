// Stand-in for the Alipay SDK's pay task (the real SDK cannot be had here). It answers unpaid:
// the user cancelled (resultStatus 6001). Only a test's own call to setAnswerPaid(true) makes it
// answer paid (9000). The answer is posted to the handler with what = 1, as the real one does.
package com.alipay.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class f {
    private static boolean answerPaid = false;

    /** For tests only: true makes the next payments answer paid, false (the default) cancelled. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public f(String subject, String body, String price, String orderNo, Context context, Handler handler) {
        // The answer is posted at once from this constructor and context goes unused, while a real
        // Alipay payment waits for the user in Alipay before it answers.
        String result;
        if (answerPaid) {
            result = "resultStatus={9000};memo={};result={out_trade_no=\"" + orderNo + "\"&subject=\"" + subject
                    + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"&success=\"true\"}";
        } else {
            result = "resultStatus={6001};memo={用户中途取消};result={}";
        }
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
