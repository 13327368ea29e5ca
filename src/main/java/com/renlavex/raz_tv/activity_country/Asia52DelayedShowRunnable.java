/*
 * Waits 400 ms on a worker thread, then posts Asia52ShowRunnable to the activity's UI thread,
 * where views can be changed.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

class Asia52DelayedShowRunnable implements Runnable {
	final Asia52Handler handler;

	Asia52DelayedShowRunnable(Asia52Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		SystemClock.sleep(400);
		handler.activity.runOnUiThread(new Asia52ShowRunnable(this));
	}
}
