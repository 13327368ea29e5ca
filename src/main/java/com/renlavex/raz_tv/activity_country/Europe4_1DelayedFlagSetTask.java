/*
 * Runnable for a background thread that sleeps 500 ms and then sets canAnswer to true. An
 * interrupt leaves canAnswer unchanged.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_1DelayedFlagSetTask implements Runnable {
	final LevelEurope4_1Activity context;
	
	Europe4_1DelayedFlagSetTask(LevelEurope4_1Activity context) {
		this.context = context;
	}
	
	public void run() {
		try {
			Thread.sleep(500);
			context.canAnswer = true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
