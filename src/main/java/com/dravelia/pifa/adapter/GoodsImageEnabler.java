/*
 * Runs on the thread of the adapter's handler and uses only the holder, so if the row view was
 * reused in the meantime, the image is enabled for whatever row it now shows.
 */
package com.dravelia.pifa.adapter;

/**
 * Posted with a delay to re-enable the holder's image after a click disabled it.
 */
final class GoodsImageEnabler implements Runnable {
	
	final GoodsHorizontalAdapter adapter;
	final GoodsHorizontalAdapter.ViewHolder holder;

	GoodsImageEnabler(GoodsHorizontalAdapter adapter,
			GoodsHorizontalAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public final void run() {
		this.holder.image.setEnabled(true);
	}

}
