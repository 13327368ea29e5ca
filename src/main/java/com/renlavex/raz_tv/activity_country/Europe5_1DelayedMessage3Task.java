/*
 * Runnable for a background thread that waits 500 ms and then sends code 3, which the handler
 * answers with showQuestion. An interrupt skips the send.
 */
package com.renlavex.raz_tv.activity_country;

class Europe5_1DelayedMessage3Task implements Runnable {
	final LevelEurope5_1Activity context;

	Europe5_1DelayedMessage3Task(LevelEurope5_1Activity context) {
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
