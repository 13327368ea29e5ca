/*
 * Runnable for a background thread that sleeps for time milliseconds and then calls playStageSound
 * directly on that thread, not through the handler. An interrupt skips the call.
 */
package com.renlavex.raz_tv.activity_country;

class Europe5_2DelayedActionTask implements Runnable {
	final LevelEurope5_2Activity context;
	private final long time;
	
	Europe5_2DelayedActionTask(LevelEurope5_2Activity context, long time) {
		this.context = context;
		this.time = time;
	}
	
	public void run() {
		try {
			Thread.sleep(time);
			context.playStageSound();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
