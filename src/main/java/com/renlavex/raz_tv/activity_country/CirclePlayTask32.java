/*
 * Sets the 3_2 activity's circlePlaying flag, then calls setCirclePlay with the stored index, so
 * the flag is already true inside that call.
 */
package com.renlavex.raz_tv.activity_country;

class CirclePlayTask32 implements Runnable {
	private final int index;
	final LevelAmerica3_2Activity activity;

	CirclePlayTask32(LevelAmerica3_2Activity owner, int position) {
		super();
		activity = owner;
		index = position;
	}

	@Override
	public void run() {
		activity.circlePlaying = true;
		activity.setCirclePlay(index);
	}
}
