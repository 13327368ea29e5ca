/*
 * Sets the activity's playing flag before passing the stored circle index to setCirclePlay.
 */
package com.renlavex.raz_tv.activity_country;

class Asia1_1CirclePlayTask implements Runnable {
	final LevelAsia1_1Activity activity;
	private final int circleIndex;

	Asia1_1CirclePlayTask(LevelAsia1_1Activity activity, int circleIndex) {
		this.activity = activity;
		this.circleIndex = circleIndex;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(circleIndex);
	}
}
