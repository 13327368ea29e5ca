/*
 * Sets the activity's isLoop flag to true and then calls setCirclePlay with the stored phase, so
 * the flag is already true when that call runs.
 */
package com.renlavex.raz_tv.activity_country;

class Level11CirclePlayRunnable implements Runnable {
	Level11CirclePlayRunnable(LevelAmerica1_1Activity levelAmerica1_1Activity, int i) {
		activity = levelAmerica1_1Activity;
		phase = i;
	}

	public void run() {
		activity.isLoop = true;
		activity.setCirclePlay(phase);
	}

	final LevelAmerica1_1Activity activity;
	private final int phase;
}
