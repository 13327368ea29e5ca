/*
 * Sleeps for the given delay, then posts the stored what code to the 3_1 activity's handler with
 * arg boxed as an Integer, so receivers can cast obj to Integer. An interrupt prints the trace and
 * posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageTask2 implements Runnable {
	private final int arg;
	private final int what;
	private final long delay;
	final LevelAmerica3_1Activity activity;

	DelayedMessageTask2(LevelAmerica3_1Activity owner, long delayMillis, int messageWhat, int messageArg) {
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
			activity.handler.sendMessage(activity.handler.obtainMessage(what,
					Integer.valueOf(arg)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
