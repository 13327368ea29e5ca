/*
 * Sleeps for the given milliseconds, then sends a message with the stored what code to uiHandler,
 * so one class can delay any message; an interrupt cancels the send.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia2_1DelayedSendRunnable implements Runnable {
	
	final LevelAsia2_1Activity activity;
	private final int what;
	private final long delay;
	
	LevelAsia2_1DelayedSendRunnable(LevelAsia2_1Activity activity, long delay, int what) {
		this.activity = activity;
		this.delay = delay;
		this.what = what;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(what));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
