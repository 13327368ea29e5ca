/*
 * Sets the activity's circlePlaying flag and then calls setCirclePlay with the stored play id, so
 * looping starts with the flag raised.
 */
package com.renlavex.raz_tv.activity_country;

class Asia52CirclePlayRunnable implements Runnable {
	private final LevelAsia5_2Activity activity;
	private final int playId;

	Asia52CirclePlayRunnable(LevelAsia5_2Activity activity, int playId) {
		this.activity = activity;
		this.playId = playId;
	}

	@Override
	public void run() {
		activity.circlePlaying = true;
		activity.setCirclePlay(playId);
	}
}
