/*
 * Marks the activity as playing and then calls setCirclePlay with the tag the task was built with.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica5_0CirclePlayTask implements Runnable {

	final LevelAfrica5_0Activity activity;
	private final int tag;

	LevelAfrica5_0CirclePlayTask(LevelAfrica5_0Activity a, int t) {
		this.activity = a;
		this.tag = t;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(tag);
	}
}
