/*
 * Runnable for a background thread that waits 1000 ms and then sends code 4, whose handling plays
 * the good sound and advances the sequence.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_1DelayedMessage4Task implements Runnable {
	final LevelEurope4_1Activity context;
	
	Europe4_1DelayedMessage4Task(LevelEurope4_1Activity context) {
		this.context = context;
	}
	
	public void run() {
		try {
			Thread.sleep(1000);
			context.handler.sendMessage(context.handler.obtainMessage(4));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
