/*
 * Sleeps for waitTime milliseconds on its own thread and then sends code 4 to the activity's
 * handler. That code hides layerB and the hand, and refreshes the round while progress is below
 * 24.
 */
package com.renlavex.raz_tv.activity_country;

class Level11DelayedMessageRunnable implements Runnable {
	Level11DelayedMessageRunnable(LevelAmerica1_1Activity levelAmerica1_1Activity, long l) {
		activity = levelAmerica1_1Activity;
		waitTime = l;
	}

	public void run() {
		try {
			Thread.sleep(waitTime);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final LevelAmerica1_1Activity activity;
	private final long waitTime;
}
