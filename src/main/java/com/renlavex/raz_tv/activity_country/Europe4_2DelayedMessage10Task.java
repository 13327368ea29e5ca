/*
 * Runnable for a background thread that sleeps for time milliseconds and then sends what code 10,
 * which the handler turns into playSoundEffect. An interrupt skips the send.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_2DelayedMessage10Task implements Runnable {
	final LevelEurope4_2Activity context;
	private final long time;

	Europe4_2DelayedMessage10Task(LevelEurope4_2Activity context, long time) {
		this.context = context;
		this.time = time;
	}
	
	public void run() {
		try {
			Thread.sleep(time);
			context.handler.sendMessage(context.handler.obtainMessage(10));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
