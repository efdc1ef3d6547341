/*
 * Delayed task for the first-run branch: starts DpH5Activity from launchIntent, then finishes the
 * splash so back does not return to it.
 */
package com.dravelia.pifa.activity.launch;

final class H5LaunchTask implements Runnable {
	final DpLaunchActivity activity;

	H5LaunchTask(DpLaunchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.startActivity(this.activity.launchIntent);
		this.activity.finish();
	}
}
