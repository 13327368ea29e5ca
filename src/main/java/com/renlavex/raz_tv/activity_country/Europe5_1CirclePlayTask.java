/*
 * Runnable that sets isPlaying to true and then calls setCirclePlay with the segment id it was
 * constructed with.
 */
package com.renlavex.raz_tv.activity_country;

class Europe5_1CirclePlayTask implements Runnable {
	final LevelEurope5_1Activity context;
	private final int segmentId;

	Europe5_1CirclePlayTask(LevelEurope5_1Activity context, int segmentId) {
		this.context = context;
		this.segmentId = segmentId;
	}

	public void run() {
		context.isPlaying = true;
		context.setCirclePlay(segmentId);
	}
}
