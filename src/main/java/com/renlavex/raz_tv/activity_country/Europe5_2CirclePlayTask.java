/*
 * Runnable that starts looped playback of one segment of LevelEurope5_2Activity, flagging the
 * activity as running first.
 */
package com.renlavex.raz_tv.activity_country;

class Europe5_2CirclePlayTask implements Runnable {
	final LevelEurope5_2Activity context;
	private final int segmentId;

	Europe5_2CirclePlayTask(LevelEurope5_2Activity context, int segmentId) {
		this.context = context;
		this.segmentId = segmentId;
	}
	
	/**
	 * Sets isRun before passing segmentId to setCirclePlay.
	 */
	public void run() {
		context.isRun = true;
		context.setCirclePlay(segmentId);
	}
}
