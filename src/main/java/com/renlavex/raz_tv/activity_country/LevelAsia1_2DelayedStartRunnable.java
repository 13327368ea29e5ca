/*
 * Blocks its thread for 500 ms, then sends message 8, which plays the next segment from the
 * timeline; an interrupt skips the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia1_2DelayedStartRunnable implements Runnable {
	final LevelAsia1_2Activity activity;
	
	LevelAsia1_2DelayedStartRunnable(LevelAsia1_2Activity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(500);
			activity.handler.sendMessage(activity.handler.obtainMessage(8));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
