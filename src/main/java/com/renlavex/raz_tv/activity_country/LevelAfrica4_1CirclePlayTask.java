/*
 * Sets the activity's clickBusy flag and then calls setCirclePlay with the tag the task was built
 * with, so the loop it starts is tied to that tag.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica4_1CirclePlayTask implements Runnable {

	final LevelAfrica4_1Activity activity;
	private final int tag;

	LevelAfrica4_1CirclePlayTask(LevelAfrica4_1Activity a, int t) {
		this.activity = a;
		this.tag = t;
	}

	@Override
	public void run() {
		activity.clickBusy = true;
		activity.setCirclePlay(tag);
	}
}
