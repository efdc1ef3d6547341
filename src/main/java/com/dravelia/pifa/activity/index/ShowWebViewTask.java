/*
 * Ends the loading state of the buying screen: cancels the shared progress dialog, then makes the
 * WebView visible, reaching the activity through the client's activity field.
 */
package com.dravelia.pifa.activity.index;

import android.view.View;

import com.dravelia.pifa.helper.MessageUtils;

/**
 * 线程控制，显示WebView
 * 
 */
final class ShowWebViewTask implements Runnable {
    final BuyingWebViewClient owner;

    ShowWebViewTask(BuyingWebViewClient client) {
        this.owner = client;
    }

    public final void run() {
    	MessageUtils.cancelDialog();
    	owner.activity.webView.setVisibility(View.VISIBLE);
    }
}
