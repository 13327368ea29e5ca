/*
 * Sleeps for delayMillis on the running thread, then posts message 1 to the activity's handler.
 * The message carries messageValue, which is fixed at construction rather than read when the post
 * fires. An interrupt skips the post.
 */
package com.renlavex.raz_tv.activity_basic;

class Level2DelayedMessageTask implements Runnable {
	final Level2_1Activity activity;
	private final long delayMillis;
	private final int messageValue;

	Level2DelayedMessageTask(Level2_1Activity activity, long delayMillis, int messageValue) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.messageValue = messageValue;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			activity.handler.sendMessage(activity.handler.obtainMessage(1, Integer.valueOf(messageValue)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
