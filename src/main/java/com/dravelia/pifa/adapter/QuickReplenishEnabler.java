/*
 * Re-enables the buy button of one quick-replenish row when run. It keeps the adapter and the
 * holder it was built with, but run only touches the holder.
 */
package com.dravelia.pifa.adapter;

final class QuickReplenishEnabler implements Runnable {
	
	final GoodsVerticalAdapter adapter;
	final GoodsVerticalAdapter.QuickReplenishViewHolder holder;
	
	QuickReplenishEnabler(GoodsVerticalAdapter adapter, GoodsVerticalAdapter.QuickReplenishViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	public final void run() {
		
		holder.buyButton.setEnabled(true);
		
	}
}
