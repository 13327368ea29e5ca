/*
 * Sets hasTimeNode on the 4_1 activity, then calls setCirclePlay with the stored index, so the
 * flag is already true inside that call.
 */
package com.renlavex.raz_tv.activity_country;

class SegmentLoader implements Runnable {
	private final int index;
	final LevelAmerica4_1Activity activity;

	SegmentLoader(LevelAmerica4_1Activity owner, int position) {
		super();
		activity = owner;
		index = position;
	}

	@Override
	public void run() {
		activity.hasTimeNode = true;
		activity.setCirclePlay(index);
	}
}
