/*
 * Sleeps for the given milliseconds and posts message 10, which LevelAfrica4_2MessageHandler
 * handles by playing the feedback sound. An interrupt prints the trace and posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica4_2FinishDelayTask implements Runnable {

	final LevelAfrica4_2Activity activity;
	private final long delayMs;

	LevelAfrica4_2FinishDelayTask(LevelAfrica4_2Activity a, long delay) {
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
