/*
 * Sleeps 400 ms on a worker thread and then posts Asia51ShowRunnable to the activity's UI thread
 * to reveal the buttons.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

class Asia51DelayedShowRunnable implements Runnable {
	final LevelAsia5_1Handler handler;

	Asia51DelayedShowRunnable(LevelAsia5_1Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		SystemClock.sleep(400);
		handler.activity.runOnUiThread(new Asia51ShowRunnable(this));
	}
}
