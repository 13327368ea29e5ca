/*
 * Sets the activity's segmentRunning flag and then calls setCirclePlay with the stored play id, so
 * the flag is already true when looping starts.
 */
package com.renlavex.raz_tv.activity_country;

class Europe11CirclePlayRunnable implements Runnable {
	private final LevelEurope1_1Activity activity;
	private final int playId;

	Europe11CirclePlayRunnable(LevelEurope1_1Activity activity, int playId) {
		this.activity = activity;
		this.playId = playId;
	}

	@Override
	public void run() {
		activity.segmentRunning = true;
		activity.setCirclePlay(playId);
	}
}
