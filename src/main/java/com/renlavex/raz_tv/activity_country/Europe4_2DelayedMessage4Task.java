/*
 * Waits 1000 ms on a background thread, sends code 4 so the handler plays the good sound, then
 * clears answering. An interrupt skips both.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_2DelayedMessage4Task implements Runnable {
	final LevelEurope4_2Activity context;
	
	Europe4_2DelayedMessage4Task(LevelEurope4_2Activity context) {
		this.context = context;
	}
	
	public void run() {
		try {
			Thread.sleep(1000);
			context.handler.sendMessage(context.handler.obtainMessage(4));
			context.answering = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
