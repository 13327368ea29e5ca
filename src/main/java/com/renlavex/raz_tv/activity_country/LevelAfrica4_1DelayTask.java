/*
 * Sleeps on the thread that runs it for the given delay, then posts a message to the activity's
 * handler. The code depends on the delay: 3 for delays under 1000 ms and 2 otherwise.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica4_1DelayTask implements Runnable {

	final LevelAfrica4_1Activity activity;
	private final long delayMs;

	LevelAfrica4_1DelayTask(LevelAfrica4_1Activity a, long delay) {
		this.activity = a;
		this.delayMs = delay;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMs);
			// The 1000 ms cutoff picks the code, so 500 ms posts 3 and exactly 1000 ms posts 2. An
			// interrupt prints the trace and posts nothing.
			if (delayMs < 1000) {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(3));
			} else {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(2));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
