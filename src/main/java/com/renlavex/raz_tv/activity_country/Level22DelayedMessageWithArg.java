/*
 * Like Level22DelayedMessage, but the message carries index as its obj, autoboxed to Integer.
 */
package com.renlavex.raz_tv.activity_country;

/** 2.2关倒计时 */
class Level22DelayedMessageWithArg implements Runnable {
	private final long delayMillis;
	private final int what;
	private final int index;
	final LevelAmerica2_2Activity activity;

	Level22DelayedMessageWithArg(LevelAmerica2_2Activity activity, long delayMillis, int what, int index) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.what = what;
		this.index = index;
	}

	public void run() {
		try {
			// Level22Handler casts obj to Integer for message 2, so only an index still equal to
			// playOrder resumes playback.
			Thread.sleep(this.delayMillis);
			this.activity.rhandler.sendMessage(
					this.activity.rhandler.obtainMessage(this.what, this.index));

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
