/*
 * Sleeps for the given delay, then posts the stored what code to the 4_1 activity's mHandler with
 * arg boxed as an Integer, which handlers cast back from obj. An interrupt prints the trace and
 * posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class CirclePlayTask2 implements Runnable {
	private final int what;
	private final int arg;
	private final long delay;
	final LevelAmerica4_1Activity activity;

	CirclePlayTask2(LevelAmerica4_1Activity owner, long delayMillis, int messageWhat, int messageArg) {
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
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(what,
					Integer.valueOf(arg)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
