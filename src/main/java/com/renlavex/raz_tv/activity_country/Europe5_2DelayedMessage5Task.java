/*
 * Sleeps for time milliseconds on a background thread, then sends code 5 so the handler calls
 * shuffleOptions. If interrupted, nothing is sent.
 */
package com.renlavex.raz_tv.activity_country;

class Europe5_2DelayedMessage5Task implements Runnable {
	final LevelEurope5_2Activity context;
	private final long time;
	
	Europe5_2DelayedMessage5Task(LevelEurope5_2Activity context, long time) {
		this.context = context;
		this.time = time;
	}
	
	public void run() {
		try {
			Thread.sleep(time);
			context.handler.sendMessage(context.handler.obtainMessage(5));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
