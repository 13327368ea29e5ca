/*
 * Sends message 4 to the activity's handler after a one-second wait on a worker thread. In
 * Europe11Handler, message 4 accepts the answer and moves to the next segment.
 */
package com.renlavex.raz_tv.activity_country;

class Europe11DelayedMessage4Runnable implements Runnable {
	private final LevelEurope1_1Activity activity;

	Europe11DelayedMessage4Runnable(LevelEurope1_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
