/*
 * Runnable for a background thread that waits 500 ms and then sends what code 5 to the activity's
 * handler. An interrupt skips the send.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_1DelayedMessage5Task implements Runnable {
	final LevelEurope4_1Activity context;
	
	Europe4_1DelayedMessage5Task(LevelEurope4_1Activity context) {
		this.context = context;
	}
	
	public void run() {
		try {
			Thread.sleep(500);
			context.handler.sendMessage(context.handler.obtainMessage(5));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
