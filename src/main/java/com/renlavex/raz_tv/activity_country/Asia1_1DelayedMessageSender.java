/*
 * Sleeps for delayMillis on the running thread, then sends a message with the stored what code to
 * the activity handler. Android runs that code on the handler's looper thread, not here.
 */
package com.renlavex.raz_tv.activity_country;

class Asia1_1DelayedMessageSender implements Runnable {
	final LevelAsia1_1Activity activity;
	private final long delayMillis;
	private final int messageWhat;

	Asia1_1DelayedMessageSender(LevelAsia1_1Activity activity, long delayMillis, int messageWhat) {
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
