/*
 * Sets isPlayingClip first, then loops the clip at the stored index through setCirclePlay.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia2_1CirclePlayRunnable implements Runnable {
	final LevelAsia2_1Activity activity;
	private final int circleIndex;
	
	LevelAsia2_1CirclePlayRunnable(LevelAsia2_1Activity activity,int index) {
		this.activity = activity;
		this.circleIndex = index;
	}

	@Override
	public void run() {
		activity.isPlayingClip = true;
		activity.setCirclePlay(circleIndex);
	}
}
