/*
 * Runnable that sets segmentActive to true and then calls setCirclePlay with the segment id given
 * at construction.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_2CirclePlayTask implements Runnable {
	final LevelEurope4_2Activity context;
	private final int segmentId;

	Europe4_2CirclePlayTask(LevelEurope4_2Activity context, int segmentId) {
		this.context = context;
		this.segmentId = segmentId;
	}
	
	public void run() {
		context.segmentActive = true;
		context.setCirclePlay(segmentId);
	}
}
