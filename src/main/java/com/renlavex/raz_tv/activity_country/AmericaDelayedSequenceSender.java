/*
 * Pauses for a fixed 600 ms and plays sound 35. It then waits delayMillis more and sends message
 * 10 to the activity handler.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaDelayedSequenceSender implements Runnable {
	final LevelAmerica5_2Activity activity;
	private final long delayMillis;

	AmericaDelayedSequenceSender(LevelAmerica5_2Activity activity, long delayMillis) {
		this.activity = activity;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(600L);
			activity.playSoundById(35);
			// delayMillis sets only this second wait. For example, 2000 gives message 10 about 2.6
			// s after start.
			Thread.sleep(delayMillis);
			activity.handler.sendMessage(activity.handler.obtainMessage(10));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
