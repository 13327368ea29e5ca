/*
 * Sets the activity's flag1, then hands the stored circle index to its setCirclePlay.
 */
package com.renlavex.raz_tv.activity_country;

class Asia1_0CirclePlayTask implements Runnable {
	final LevelAsia1_0Activity activity;
	private final int circleIndex;

	Asia1_0CirclePlayTask(LevelAsia1_0Activity activity, int circleIndex) {
		this.activity = activity;
		this.circleIndex = circleIndex;
	}

	@Override
	public void run() {
		activity.flag1 = true;
		activity.setCirclePlay(circleIndex);
	}
}
