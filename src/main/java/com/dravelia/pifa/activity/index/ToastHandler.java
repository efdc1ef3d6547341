/*
 * Shows the activity's current saveResultMessage as a short toast for any message received. The
 * message's contents are ignored, so the text must be set before the message is sent.
 */
package com.dravelia.pifa.activity.index;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 发出Toast消息
 * 
 *
 */
final class ToastHandler extends Handler {
    final DpCheckImgAndCartActivity activity;

    ToastHandler(DpCheckImgAndCartActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        Toast.makeText(this.activity, this.activity.saveResultMessage,Toast.LENGTH_SHORT).show();
    }
}
