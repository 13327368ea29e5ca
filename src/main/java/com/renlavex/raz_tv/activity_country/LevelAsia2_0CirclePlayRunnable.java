/*
 * Sets playingSegment, then starts looping the clip at the stored index through setCirclePlay.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia2_0CirclePlayRunnable implements Runnable {
	
	final LevelAsia2_0Activity activity;
	private final int circleIndex;
	
	LevelAsia2_0CirclePlayRunnable(LevelAsia2_0Activity activity, int index) {
		this.activity = activity;
		this.circleIndex = index;
	}

	@Override
	public void run() {
		activity.playingSegment = true;
		activity.setCirclePlay(circleIndex);
	}
}
