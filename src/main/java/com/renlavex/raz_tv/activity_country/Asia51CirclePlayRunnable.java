/*
 * Raises the activity's circlePlaying flag and then calls setCirclePlay with the stored play id,
 * so the flag is already true once looping starts.
 */
package com.renlavex.raz_tv.activity_country;

class Asia51CirclePlayRunnable implements Runnable {
	private final LevelAsia5_1Activity activity;
	private final int playId;

	Asia51CirclePlayRunnable(LevelAsia5_1Activity activity, int playId) {
		this.activity = activity;
		this.playId = playId;
	}

	@Override
	public void run() {
		activity.circlePlaying = true;
		activity.setCirclePlay(playId);
	}
}
