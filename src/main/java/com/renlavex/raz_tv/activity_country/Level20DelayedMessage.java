/*
 * Sleeps for delayMillis on whichever thread runs it, then sends the activity's playbackHandler an
 * empty message carrying the stored what code.
 */
package com.renlavex.raz_tv.activity_country;

/** 倒计时 */
class Level20DelayedMessage implements Runnable {
	private final long delayMillis;
	private final int what;
	final LevelAmerica2_0Activity activity;

	Level20DelayedMessage(LevelAmerica2_0Activity activity, long delayMillis, int what) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.what = what;
	}

	public void run() {
		try {
			Thread.sleep(this.delayMillis);
			this.activity.playbackHandler.sendMessage(
					this.activity.playbackHandler.obtainMessage(this.what));

		} catch (InterruptedException e) {
			// If the sleep is interrupted, the message is never sent.
			e.printStackTrace();
		}
	}
}
