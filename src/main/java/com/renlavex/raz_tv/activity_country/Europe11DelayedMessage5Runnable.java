/*
 * Sends message 5 to the activity's handler after a one-second wait on a worker thread. In
 * Europe11Handler, message 5 plays sound 4, the level's opening sound.
 */
package com.renlavex.raz_tv.activity_country;

class Europe11DelayedMessage5Runnable implements Runnable {
	private final LevelEurope1_1Activity activity;

	Europe11DelayedMessage5Runnable(LevelEurope1_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			activity.handler.sendMessage(activity.handler.obtainMessage(5));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
