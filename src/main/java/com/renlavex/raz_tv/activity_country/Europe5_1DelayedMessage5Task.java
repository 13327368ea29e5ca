/*
 * Waits 1000 ms on a background thread and then sends code 5, which makes the handler call
 * playSound(4). An interrupt skips the send.
 */
package com.renlavex.raz_tv.activity_country;

class Europe5_1DelayedMessage5Task implements Runnable {
	final LevelEurope5_1Activity context;

	Europe5_1DelayedMessage5Task(LevelEurope5_1Activity context) {
		this.context = context;
	}

	public void run() {
		try {
			Thread.sleep(1000);
			context.handler.sendMessage(context.handler.obtainMessage(5));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
