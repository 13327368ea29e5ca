/*
 * Sleeps 400 ms on a worker thread and then hands Asia51CountRunnable to the activity's UI thread,
 * because views may only change there.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

class Asia51DelayedCountRunnable implements Runnable {
	final LevelAsia5_1Handler handler;

	Asia51DelayedCountRunnable(LevelAsia5_1Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		SystemClock.sleep(400);
		handler.activity.runOnUiThread(new Asia51CountRunnable(this));
	}
}
