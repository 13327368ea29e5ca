/*
 * Sleeps for the delay, then sends the activity's handler a message with the stored what code and
 * the index as obj.
 */
package com.renlavex.raz_tv.activity_country;

/** 倒计时 */
class Level21DelayedMessage implements Runnable {
	private final long delayMillis;
	private final int what;
	private final int randomIndex;
	final LevelAmerica2_1Activity activity;

	Level21DelayedMessage(LevelAmerica2_1Activity activity, long delayMillis, int what, int index) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.what = what;
		this.randomIndex = index;
	}

	public void run() {
		try {
			Thread.sleep(this.delayMillis);
			// The index is boxed as an Integer because Level21Handler casts obj to Integer for
			// message 2 and compares it with playToken.
			this.activity.handler.sendMessage(
					this.activity.handler.obtainMessage(this.what,Integer.valueOf(randomIndex)));

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
