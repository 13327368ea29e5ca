/*
 * Sets the activity's playing flag and then calls setCirclePlay with the stored video id, so the
 * flag is true when looping begins.
 */
package com.renlavex.raz_tv.activity_country;

class Europe10CirclePlayRunnable implements Runnable {
	private final LevelEurope1_0Activity activity;
	private final int video;

	Europe10CirclePlayRunnable(LevelEurope1_0Activity activity, int video) {
		this.activity = activity;
		this.video = video;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(video);
	}
}
