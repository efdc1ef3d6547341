package com.dravelia.pifa.adapter;

/**
 * Posted 3000 ms after a buy click to re-enable that holder's buy button.
 */
final class QuickReplenishEnabler implements Runnable {
	
	final QuickReplenishAdapter2 adapter;
	final QuickReplenishAdapter2.QuickReplenishViewHolder holder;
	
	QuickReplenishEnabler(QuickReplenishAdapter2 adapter, QuickReplenishAdapter2.QuickReplenishViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	public final void run() {
		
		holder.buyButton.setEnabled(true);
		
	}
}
