/*
 * Sets isPlaying on the activity before calling setCirclePlay with the stored index, so that call
 * sees the flag true.
 */
package com.renlavex.raz_tv.activity_country;

/** 进入设置圈圈 */
class Level31CirclePlayer implements Runnable {
	private final int circleIndex;
	final LevelAmerica3_1Activity activity;

	Level31CirclePlayer(LevelAmerica3_1Activity activity, int paramInt) {
		this.activity = activity;
		this.circleIndex = paramInt;
	}

	public void run() {
		this.activity.isPlaying = true;
		this.activity.setCirclePlay(this.circleIndex);
	}

}
