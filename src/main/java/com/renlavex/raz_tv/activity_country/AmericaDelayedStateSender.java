/*
 * Plays sound 37 at once, with no lead-in pause. After delayMillis it sends message 11 to the
 * activity handler.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaDelayedStateSender implements Runnable {
	final LevelAmerica5_2Activity activity;
	private final long delayMillis;

	AmericaDelayedStateSender(LevelAmerica5_2Activity activity, long delayMillis) {
		this.activity = activity;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		try {
			activity.playSoundById(37);
			// If the thread is interrupted during this wait, message 11 is never sent.
			Thread.sleep(delayMillis);
			activity.handler.sendMessage(activity.handler.obtainMessage(11));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
