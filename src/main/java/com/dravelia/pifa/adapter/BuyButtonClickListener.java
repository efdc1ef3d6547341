/*
 * Handles a tap on a quick-replenish row's buy button. It locks the button for three seconds. If
 * the network is up, it shows a progress dialog and asks the adapter to load the goods detail;
 * offline, it shows a retry toast. The position fixed at bind time picks the goods.
 */
package com.dravelia.pifa.adapter;

import android.view.View;

import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.helper.MessageUtils;

/**
 * Click handler for the buy button in GoodsVerticalAdapter. It has no quantity check, because
 * sold-out rows hide this button.
 */
final class BuyButtonClickListener implements View.OnClickListener {
	
	final GoodsVerticalAdapter adapter;
	final GoodsVerticalAdapter.QuickReplenishViewHolder holder;
	final Runnable enabler;
	final int position;

	BuyButtonClickListener(GoodsVerticalAdapter adapter,
			GoodsVerticalAdapter.QuickReplenishViewHolder holder,
			Runnable enabler, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.enabler = enabler;
		this.position = position;
	}

	public final void onClick(View view) {
		// The button is disabled first and re-enabled after 3000 ms on both the online and offline
		// paths, so repeat taps in that window are ignored.
		this.holder.buyButton.setEnabled(false);
		this.adapter.handler.postDelayed(enabler, 3000L);
		
		// 网络是否连接
		
			if (DpBaseApplication.isNetworkConnected(this.adapter.context)) {
				MessageUtils.showProgressDialog(this.adapter.context, "加载中…");
				com.orhanobut.logger.Logger.d(this.adapter.goodsList.get(position).getGoodsName(), new Object[0]);
				// The goods is read from goodsList at tap time, so the list must still hold that
				// index when the tap happens.
				adapter.loadGoodsDetail(this.adapter.goodsList.get(position).getGoodsId());
			} else {
				MessageUtils.showToast(this.adapter.context, "网络连接错误,请重试");
			}
			
		
	}
}
