/*
 * Worker-thread task that sleeps for the given number of milliseconds and then sends a message
 * with the given what code to the level activity's handler, which keeps the wait off the UI
 * thread.
 */
package com.renlavex.raz_tv.activity_country;

class Africa10DelayedMessageRunnable implements Runnable {
	private final LevelAfrica1_0Activity activity;
	private final long delayMillis;
	private final int messageWhat;

	Africa10DelayedMessageRunnable(LevelAfrica1_0Activity activity, long delayMillis, int messageWhat) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.messageWhat = messageWhat;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
