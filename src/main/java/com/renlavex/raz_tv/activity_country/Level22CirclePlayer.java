package com.renlavex.raz_tv.activity_country;

/** 2.2关进入设置圈圈 */
class Level22CirclePlayer implements Runnable {
	private final int circleIndex;
	final LevelAmerica2_2Activity activity;

	Level22CirclePlayer(LevelAmerica2_2Activity activity, int paramInt) {
		this.activity = activity;
		this.circleIndex = paramInt;
	}

	public void run() {
		// isPlay is set before setCirclePlay, so that call sees it as true.
		activity.isPlay = true;
		this.activity.setCirclePlay(this.circleIndex);
	}
}
