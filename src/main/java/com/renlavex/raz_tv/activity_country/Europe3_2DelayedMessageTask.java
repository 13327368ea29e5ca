/*
 * Runnable for a background thread that sleeps for time milliseconds, sends message through the
 * activity's handler, then clears clicking. If the sleep is interrupted, neither the send nor the
 * reset happens.
 */
package com.renlavex.raz_tv.activity_country;

class Europe3_2DelayedMessageTask implements Runnable {
	final LevelEurope3_2Activity context;
	private final long time;
	private final int message;
	
	Europe3_2DelayedMessageTask(LevelEurope3_2Activity context, long time, int message) {
		this.context = context;
		this.time = time;
		this.message = message;
	}
	
	public void run() {
		try {
			Thread.sleep(time);
			context.handler.sendMessage(context.handler.obtainMessage(message));
			context.clicking  = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
