/*
 * Sleeps for delayTime milliseconds, then sends code 10, which plays the question audio when mode
 * is 1 and the word audio otherwise.
 */
package com.renlavex.raz_tv.activity_country;

class Level12DelayedMessageRunnable implements Runnable {
	Level12DelayedMessageRunnable(LevelAmerica1_2Activity levelAmerica1_2Activity, long l) {
		activity = levelAmerica1_2Activity;
		delayTime = l;
	}

	public void run() {
		try {
			Thread.sleep(delayTime);
			activity.handler.sendMessage(activity.handler.obtainMessage(10));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final LevelAmerica1_2Activity activity;
	private final long delayTime;
}
