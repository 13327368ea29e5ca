/*
 * Calls playSound(4) first, then sleeps for the given delay and posts message 10 to the 3_2
 * activity's handler. An interrupt skips only the post, not the sound.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedStepTask implements Runnable {
	private final long delay;
	final LevelAmerica3_2Activity activity;

	DelayedStepTask(LevelAmerica3_2Activity owner, long delayMillis) {
		super();
		activity = owner;
		delay = delayMillis;
	}

	@Override
	public void run() {
		try {
			activity.playSound(4);
			Thread.sleep(delay);
			activity.handler.sendMessage(activity.handler.obtainMessage(10));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
