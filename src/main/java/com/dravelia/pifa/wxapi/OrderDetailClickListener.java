/*
 * Click handler for the check-order button of WXPayEntryActivityDemo. It opens DpH5Activity with
 * the demo's orderDetailUrl, which already ends in "?orderId=", followed directly by the
 * activity's orderId.
 */
package com.dravelia.pifa.wxapi;

import android.content.Intent;
import android.view.View;

import com.dravelia.pifa.DpH5Activity;

final class OrderDetailClickListener implements View.OnClickListener {
    final WXPayEntryActivityDemo activity;

    OrderDetailClickListener(WXPayEntryActivityDemo activity) {
      this.activity = activity;
    }

    public final void onClick(View paramView) {
    	 Intent intent = new Intent(activity, DpH5Activity.class);
    	 intent.putExtra("url",activity.orderDetailUrl+activity.orderId);
         activity.startActivity(intent);
    }
  }
