/*
 * Sleeps for the given milliseconds, blocking its thread, then sends message 10 to the activity
 * handler; an interrupt skips the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia1_2DelayedMessageRunnable implements Runnable {
	final LevelAsia1_2Activity activity;
	private final long delay;
	

	LevelAsia1_2DelayedMessageRunnable(LevelAsia1_2Activity activity, long delay) {
		this.activity = activity;
		this.delay = delay;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
			activity.handler.sendMessage(activity.handler.obtainMessage(10));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
