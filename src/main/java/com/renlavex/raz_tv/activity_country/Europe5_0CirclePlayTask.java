/*
 * Runnable that sets isBusy to true and then calls setCirclePlay with the segment id it was built
 * with.
 */
package com.renlavex.raz_tv.activity_country;

class Europe5_0CirclePlayTask implements Runnable {
	final LevelEurope5_0Activity context;
	private final int segmentId;

	Europe5_0CirclePlayTask(LevelEurope5_0Activity context, int segmentId) {
		this.context = context;
		this.segmentId = segmentId;
	}
	
	public void run() {
		context.isBusy = true;
		context.setCirclePlay(segmentId);
	}
}
