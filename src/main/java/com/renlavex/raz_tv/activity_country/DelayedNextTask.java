/*
 * Sleeps for the given delay, then posts the stored what code to the 4_1 activity's mHandler. An
 * interrupt prints the trace and posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedNextTask implements Runnable {
	private final int what;
	private final int arg;
	private final long delay;
	final LevelAmerica4_1Activity activity;

	DelayedNextTask(LevelAmerica4_1Activity owner, long delayMillis, int messageWhat, int messageArg) {
		super();
		activity = owner;
		delay = delayMillis;
		what = messageWhat;
		arg = messageArg;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
			// The int arg is autoboxed into the message's obj, so receivers cast obj to Integer.
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(what, arg));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
