/*
 * Drives the one-second countdown on the login dialog's get-code button. Message 1 counts down the
 * static DpLoginActivity.countdownSeconds, which outlives any single activity instance. Message 5
 * counts down the instance field countdown, which onCreate uses to resume an unfinished countdown.
 * Each tick decrements the value, shows the remaining seconds and re-posts itself a second later;
 * at zero the button is re-enabled and restyled. Any other what value is ignored.
 */
package com.dravelia.pifa.activity.login;

import android.os.Handler;
import android.os.Message;

import com.dravelia.pifa.R;
import com.dravelia.pifa.helper.CommonUtils;

/**
 * 验证码倒计时 Handler
 *
 */
final class CountdownHandler extends Handler {
    final DpLoginActivity activity;

    CountdownHandler(DpLoginActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Example: a get-code click sets 60 and posts message 1, so the label runs from 59
                // down to 0, and the tick after showing 0 restores the button.
                if (DpLoginActivity.countdownSeconds > 0) {
                    --DpLoginActivity.countdownSeconds;
                    this.activity.identifyCodeText.setText(this.activity.getResources().getString(R.string.afresh_obtain) + "(" + DpLoginActivity.countdownSeconds + ")");
                    this.sendEmptyMessageDelayed(1, 1000L);
                } else if (DpLoginActivity.countdownSeconds == 0) {
                    this.activity.identifyCodeButton.setFocusable(true);
                    this.activity.identifyCodeButton.setFocusableInTouchMode(true);
                    this.activity.identifyCodeButton.setClickable(true);
                    this.activity.identifyCodeButton.setEnabled(true);
                    this.activity.identifyCodeText.setText(R.string.get_identify_code_again);
                    this.activity.identifyCodeText.setTextColor(this.activity.getResources().getColor(R.color.identifycode_blue));
                    this.activity.identifyCodeButton.setBackgroundResource(R.drawable.shape_get_identifycode);
                    // The padding of 6 dp horizontal and 4 dp vertical is converted to pixels and
                    // set after the background, because setting a background resource can replace
                    // the view's padding with the drawable's own.
                    this.activity.identifyCodeButton.setPadding(CommonUtils.dpToPx(activity, 6.0F), CommonUtils.dpToPx(activity, 4.0F), CommonUtils.dpToPx(activity, 6.0F), CommonUtils.dpToPx(activity, 4.0F));
                    // Focus is requested only after the button has been made focusable again just
                    // above.
                    this.activity.identifyCodeButton.requestFocus();
                }
                break;
            case 2:
            case 3:
            case 4:
            default:
                break;
            // Resumed countdown: decrements the instance copy taken from countdownSeconds in
            // onCreate, leaving the static value untouched.
            case 5:
                if (activity.countdown > 0) {
                    --activity.countdown;
                    this.activity.identifyCodeText.setText(this.activity.getResources().getString(R.string.afresh_obtain) + "(" + activity.countdown + ")");
                    this.sendEmptyMessageDelayed(5, 1000L);
                } else if (activity.countdown == 0) {
                    this.activity.identifyCodeButton.setFocusable(true);
                    this.activity.identifyCodeButton.setFocusableInTouchMode(true);
                    this.activity.identifyCodeButton.setClickable(true);
                    this.activity.identifyCodeButton.setEnabled(true);
                    this.activity.identifyCodeText.setText(R.string.get_identify_code_again);
                    this.activity.identifyCodeText.setTextColor(this.activity.getResources().getColor(R.color.identifycode_blue));
                    this.activity.identifyCodeButton.setBackgroundResource(R.drawable.shape_get_identifycode);
                    this.activity.identifyCodeButton.setPadding(CommonUtils.dpToPx(activity, 6.0F), CommonUtils.dpToPx(activity, 4.0F), CommonUtils.dpToPx(activity, 6.0F), CommonUtils.dpToPx(activity, 4.0F));
                    this.activity.identifyCodeButton.requestFocus();
                }
        }
    }
}
