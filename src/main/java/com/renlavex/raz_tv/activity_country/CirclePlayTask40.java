/*
 * Sets the 4_0 activity's playing flag, then calls setCirclePlay with the stored index, so the
 * flag is already true inside that call.
 */
package com.renlavex.raz_tv.activity_country;

class CirclePlayTask40 implements Runnable {
	private final int index;
	final LevelAmerica4_0Activity activity;

	CirclePlayTask40(LevelAmerica4_0Activity owner, int position) {
		super();
		activity = owner;
		index = position;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(index);
	}
}
