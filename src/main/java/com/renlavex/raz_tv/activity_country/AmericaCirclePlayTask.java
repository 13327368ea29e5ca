/*
 * Marks the activity as playing, then passes the stored circle index to its setCirclePlay.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaCirclePlayTask implements Runnable {
	final LevelAmerica5_2Activity activity;
	private final int circleIndex;

	AmericaCirclePlayTask(LevelAmerica5_2Activity activity, int circleIndex) {
		this.activity = activity;
		this.circleIndex = circleIndex;
	}

	@Override
	public void run() {
		// The flag is set before setCirclePlay runs, so that call already sees playing as true.
		activity.playing = true;
		activity.setCirclePlay(circleIndex);
	}
}
