/*
 * A Runnable that sets the activity's playbackActive flag, then calls setCirclePlay with the
 * stored index, so that call sees the flag true.
 */
package com.renlavex.raz_tv.activity_country;

/** 进入设置圈圈 */
class Level20CirclePlayer implements Runnable {
	private final int circleIndex;
	final LevelAmerica2_0Activity activity;

	Level20CirclePlayer(LevelAmerica2_0Activity activity, int paramInt) {
		this.activity = activity;
		this.circleIndex = paramInt;
	}

	public void run() {
		this.activity.playbackActive = true;
		this.activity.setCirclePlay(this.circleIndex);
	}

}
