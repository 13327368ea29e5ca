/*
 * Sends message 3 to the activity's handler after a 500 ms wait on a worker thread. In
 * Europe11Handler, message 3 shows the answer options.
 */
package com.renlavex.raz_tv.activity_country;

class Europe11DelayedMessage3Runnable implements Runnable {
	private final LevelEurope1_1Activity activity;

	Europe11DelayedMessage3Runnable(LevelEurope1_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
