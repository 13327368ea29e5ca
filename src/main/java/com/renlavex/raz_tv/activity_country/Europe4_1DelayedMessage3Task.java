/*
 * Runnable for a background thread that waits 500 ms and then sends what code 3, which the handler
 * answers by showing the answers.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_1DelayedMessage3Task implements Runnable {
	final LevelEurope4_1Activity context;
	
	Europe4_1DelayedMessage3Task(LevelEurope4_1Activity context) {
		this.context = context;
	}
	
	public void run() {
		try {
			Thread.sleep(500);
			context.handler.sendMessage(context.handler.obtainMessage(3));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
