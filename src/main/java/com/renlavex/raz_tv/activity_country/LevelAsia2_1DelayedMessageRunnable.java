/*
 * Sleeps for the given delay on its thread, then sends message 10 to uiHandler, which replays the
 * prompt and focuses optionButtonA; an interrupt skips the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia2_1DelayedMessageRunnable implements Runnable {
	final LevelAsia2_1Activity activity;
	private final long delay;
	

	LevelAsia2_1DelayedMessageRunnable(LevelAsia2_1Activity activity, long delay) {
		this.activity = activity;
		this.delay = delay;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(10));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
