/*
 * Sleeps for the given delay, then posts to the activity's playbackHandler. It posts 3 for delays
 * under 1000 ms and 2 otherwise, so 800 ms posts 3 and 1500 ms posts 2. An interrupt posts
 * nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica5_1DelayTask implements Runnable {

	final LevelAfrica5_1Activity activity;
	private final long delayMs;

	LevelAfrica5_1DelayTask(LevelAfrica5_1Activity a, long delay) {
		this.activity = a;
		this.delayMs = delay;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMs);
			if (delayMs < 1000) {
				activity.playbackHandler.sendMessage(activity.playbackHandler
						.obtainMessage(3));
			} else {
				activity.playbackHandler.sendMessage(activity.playbackHandler
						.obtainMessage(2));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
