/*
 * Worker-thread task that waits the given number of milliseconds and then sends a message with the
 * given what code to the activity's handler, so the activity can defer a step without blocking the
 * UI thread.
 */
package com.renlavex.raz_tv.activity_country;

class Asia51DelayedMessageRunnable implements Runnable {
	private final LevelAsia5_1Activity activity;
	private final long delayMillis;
	private final int messageWhat;

	Asia51DelayedMessageRunnable(LevelAsia5_1Activity activity, long delayMillis, int messageWhat) {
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
