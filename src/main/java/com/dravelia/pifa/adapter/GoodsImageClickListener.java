/*
 * Handles a tap on a goods row's image in GoodsHorizontalAdapter. After locking the image, it
 * checks stock and then the network. Only when both pass does it ask the adapter to load the goods
 * detail behind a progress dialog. The enabler it is given undoes the lock once it runs on the
 * adapter's handler.
 */
package com.dravelia.pifa.adapter;

import android.view.View;

import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.helper.MessageUtils;

/**
 * Click handler for one goods row. It disables the row's image for three seconds to damp repeated
 * taps.
 */
final class GoodsImageClickListener implements View.OnClickListener {
	final GoodsHorizontalAdapter adapter;
	final GoodsHorizontalAdapter.ViewHolder holder;
	final Runnable enabler;
	final int position;

	GoodsImageClickListener(GoodsHorizontalAdapter adapter,
			GoodsHorizontalAdapter.ViewHolder holder, Runnable enabler, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.enabler = enabler;
		this.position = position;
	}

	public final void onClick(View arg0) {
		// The image is disabled and its re-enable is scheduled before any branch, so every path,
		// including sold out and offline, is re-enabled after 3000 ms.
		holder.image.setEnabled(false);
		adapter.handler.postDelayed(enabler, 3000L);
		// A quantity of zero means sold out: the user gets only a toast and no request is sent.
		if (adapter.goods.get(position).getQuantity() != 0) {
			// Clickable and focusable are set back to true on every in-stock tap, whatever they
			// were before.
			holder.image.setClickable(true);
			holder.image.setFocusable(true);
			if (DpBaseApplication.isNetworkConnected(adapter.context)) {
				MessageUtils.showProgressDialog(adapter.context, "加载中…");
				adapter.loadGoodsDetail(adapter.goods.get(position)
						.getGoodsId());
			} else {
				MessageUtils.showToast(adapter.context, "网络连接错误,请重试");
			}

		} else {
			MessageUtils.showToast(adapter.context, "该商品已售罄");
		}
	}
}
