/*
 * Sets isPlayingClip and then calls setCirclePlay with the tag the task was built with.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica1_0CirclePlayTask implements Runnable {

	final LevelAmerica1_0Activity activity;
	private final int tag;

	LevelAmerica1_0CirclePlayTask(LevelAmerica1_0Activity a, int t) {
		this.activity = a;
		this.tag = t;
	}

	@Override
	public void run() {
		activity.isPlayingClip = true;
		activity.setCirclePlay(tag);
	}
}
