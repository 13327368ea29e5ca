/*
 * Sleeps for delayMillis, then sends the stored what code to the activity's rhandler as a message
 * with no obj.
 */
package com.renlavex.raz_tv.activity_country;

/** 2.2关倒计时 */
class Level22DelayedMessage implements Runnable {
	private final long delayMillis;
	private final int what;
	final LevelAmerica2_2Activity activity;

	Level22DelayedMessage(LevelAmerica2_2Activity activity, long delayMillis, int what) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.what = what;
	}

	public void run() {
		try {
			Thread.sleep(this.delayMillis);
			this.activity.rhandler.sendMessage(
					this.activity.rhandler.obtainMessage(this.what));

		} catch (InterruptedException e) {
			// An interrupt during the sleep drops the message.
			e.printStackTrace();
		}
	}
}
