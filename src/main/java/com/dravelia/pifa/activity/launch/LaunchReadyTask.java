/*
 * Runnable that calls launchWhenReady again, so that method can re-check once per posted delay.
 */
package com.dravelia.pifa.activity.launch;

/**
 * 闪屏页 Task
 * 
 *
 */
final class LaunchReadyTask implements Runnable {
	final DpLaunchActivity activity;

	LaunchReadyTask(DpLaunchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.launchWhenReady();
	}
}
