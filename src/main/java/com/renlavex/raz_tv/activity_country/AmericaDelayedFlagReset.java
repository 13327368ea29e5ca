/*
 * Waits half a second on whichever thread runs it, then sends message 4 to the activity handler
 * and clears answerLocked.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaDelayedFlagReset implements Runnable {
	final LevelAmerica5_2Activity activity;

	AmericaDelayedFlagReset(LevelAmerica5_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500L);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
			activity.answerLocked = false;
			// This trailing second-long pause only keeps this thread busy and has no effect on the
			// activity.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
