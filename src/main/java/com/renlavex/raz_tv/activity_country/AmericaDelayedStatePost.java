/*
 * Sleeps for delayMillis and then plays sound 36 straight from this thread. No handler message is
 * sent.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaDelayedStatePost implements Runnable {
	final LevelAmerica5_2Activity activity;
	private final long delayMillis;

	AmericaDelayedStatePost(LevelAmerica5_2Activity activity, long delayMillis) {
		this.activity = activity;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			activity.playSoundById(36);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
