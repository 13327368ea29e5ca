/*
 * Waits 3.5 seconds on a background thread, then posts message 0 to SuccessActivity's handler; an
 * interrupt during the wait skips the message.
 */
package com.renlavex.raz_tv.activity;

class SuccessDelayRunnable implements Runnable {
	final SuccessActivity activity;

	SuccessDelayRunnable(SuccessActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(3500L);
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(0));
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
