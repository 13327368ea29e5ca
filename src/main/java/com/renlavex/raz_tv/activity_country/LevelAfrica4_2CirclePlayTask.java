/*
 * Marks the activity as playing and then calls setCirclePlay with the tag the task was built with.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica4_2CirclePlayTask implements Runnable {

	final LevelAfrica4_2Activity activity;
	private final int tag;

	LevelAfrica4_2CirclePlayTask(LevelAfrica4_2Activity a, int t) {
		this.activity = a;
		this.tag = t;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(tag);
	}
}
