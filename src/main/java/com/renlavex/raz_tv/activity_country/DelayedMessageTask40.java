/*
 * Sleeps for the given delay, then posts an empty message with the stored what code to the 4_0
 * activity's handler. An interrupt prints the trace and posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageTask40 implements Runnable {
	private final int what;
	private final long delay;
	final LevelAmerica4_0Activity activity;

	DelayedMessageTask40(LevelAmerica4_0Activity owner, long delayMillis, int messageWhat) {
		super();
		activity = owner;
		delay = delayMillis;
		what = messageWhat;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
			activity.handler.sendMessage(activity.handler.obtainMessage(what));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
