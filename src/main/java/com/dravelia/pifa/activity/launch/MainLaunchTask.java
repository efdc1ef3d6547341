/*
 * Delayed task for the returning-user branch without a token: opens the main screen held in
 * launchIntent and finishes the splash.
 */
package com.dravelia.pifa.activity.launch;

final class MainLaunchTask implements Runnable {
	final DpLaunchActivity activity;

	MainLaunchTask(DpLaunchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.startActivity(this.activity.launchIntent);
		this.activity.finish();
	}
}
