/*
 * Click handler for the check-order button of WXPayEntryActivity. It opens DpH5Activity with a
 * "url" extra of ApiUrls.orderDetailUrl plus "?orderId=" and the activity's orderId, so an orderId
 * of 42 gives orderDetailUrl?orderId=42.
 */
package com.dravelia.pifa.wxapi;

import android.content.Intent;
import android.view.View;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.config.ApiUrls;

final class CheckOrderClickListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    CheckOrderClickListener(WXPayEntryActivity activity) {
      this.activity = activity;
    }

    public final void onClick(View v) {
    	 Intent intent = new Intent(activity, DpH5Activity.class);
    	 // orderId is read when the button is clicked, not when the listener is built, so the
    	 // value refreshed by onNewIntent is the one used.
    	 intent.putExtra("url",ApiUrls.orderDetailUrl+"?orderId="+activity.orderId);
         activity.startActivity(intent);
    }
  }
