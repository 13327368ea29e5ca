/*
 * Re-enables answering on the activity after a 500 ms wait on a worker thread, which stops a
 * second answer from registering right after the first.
 */
package com.renlavex.raz_tv.activity_country;

class Europe11DelayedFlagRunnable implements Runnable {
	private final LevelEurope1_1Activity activity;

	Europe11DelayedFlagRunnable(LevelEurope1_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
			activity.answerEnabled = true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
