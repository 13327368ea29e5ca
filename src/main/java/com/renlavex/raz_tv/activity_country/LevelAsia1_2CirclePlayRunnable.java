/*
 * Marks the activity as playing, then starts looping the segment at the stored index through
 * setCirclePlay.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia1_2CirclePlayRunnable implements Runnable {
	final LevelAsia1_2Activity activity;
	private final int circleIndex;
	
	LevelAsia1_2CirclePlayRunnable(LevelAsia1_2Activity activity,int index) {
		this.activity = activity;
		this.circleIndex = index;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(circleIndex);
	}
	
}
