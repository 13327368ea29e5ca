/*
 * Sleeps for the given milliseconds and posts message 10, which LevelAfrica5_2MessageHandler
 * answers with playProgressSound. An interrupt posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica5_2FinishDelayTask implements Runnable {

	final LevelAfrica5_2Activity activity;
	private final long delayMs;

	LevelAfrica5_2FinishDelayTask(LevelAfrica5_2Activity a, long delay) {
		this.activity = a;
		this.delayMs = delay;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMs);
			activity.handler.sendMessage(activity.handler
					.obtainMessage(10));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
