package com.renlavex.raz_tv.activity_country;

/** 进入设置圈圈 */
class Level21CirclePlayer implements Runnable {
	private final int circleIndex;
	final LevelAmerica2_1Activity activity;

	Level21CirclePlayer(LevelAmerica2_1Activity activity, int paramInt) {
		this.activity = activity;
		this.circleIndex = paramInt;
	}

	public void run() {
		// skipNextSeek is set before setCirclePlay, so that call sees it as true.
		this.activity.skipNextSeek = true;
		this.activity.setCirclePlay(this.circleIndex);
	}

}
