/*
 * Sets allowPlay and then calls setCirclePlay with the tag the task was built with.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica5_2CirclePlayTask implements Runnable {

	final LevelAfrica5_2Activity activity;
	private final int tag;

	LevelAfrica5_2CirclePlayTask(LevelAfrica5_2Activity a, int t) {
		this.activity = a;
		this.tag = t;
	}

	@Override
	public void run() {
		activity.allowPlay = true;
		activity.setCirclePlay(tag);
	}
}
