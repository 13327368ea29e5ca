/*
 * Runnable for a background thread that waits a fixed 500 ms and then sends the given what code to
 * the activity's handler. If interrupted, nothing is sent.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_2DelayedMessageTask implements Runnable {
	final LevelEurope4_2Activity context;
	private final int message;

	Europe4_2DelayedMessageTask(LevelEurope4_2Activity context, int message) {
		this.context = context;
		this.message = message;
	}
	
	public void run() {
		try {
			Thread.sleep(500);
			context.handler.sendMessage(context.handler.obtainMessage(message));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
