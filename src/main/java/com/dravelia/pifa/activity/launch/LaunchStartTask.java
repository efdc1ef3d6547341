/*
 * Delayed task for the token branch: opens the main screen from launchIntent and finishes the
 * splash, whatever the login page's load state.
 */
package com.dravelia.pifa.activity.launch;

/**
 * 闪屏页 Task
 * 
 *
 */
final class LaunchStartTask implements Runnable {
	final DpLaunchActivity activity;

	LaunchStartTask(DpLaunchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.startActivity(this.activity.launchIntent);
		this.activity.finish();
	}
}
