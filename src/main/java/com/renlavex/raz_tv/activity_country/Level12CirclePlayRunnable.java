/*
 * Sets circlePlaying on the second America activity and then calls setCirclePlay with the stored
 * circleType, so the flag is true when that call runs.
 */
package com.renlavex.raz_tv.activity_country;

class Level12CirclePlayRunnable implements Runnable {
	Level12CirclePlayRunnable(LevelAmerica1_2Activity levelAmerica1_2Activity, int i) {
		activity = levelAmerica1_2Activity;
		circleType = i;
	}

	public void run() {
		activity.circlePlaying = true;
		activity.setCirclePlay(circleType);
	}

	final LevelAmerica1_2Activity activity;
	private final int circleType;
}
