/*
 * Sleeps 400 ms off the UI thread, then posts LevelAsia30ButtonFocusTask to the UI thread, because
 * views may be changed only there.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

class LevelAsia30DelayedUiTask implements Runnable {

		final LevelAsia30Handler handler;

		LevelAsia30DelayedUiTask(LevelAsia30Handler levelAsia30Handler) {
			handler = levelAsia30Handler;
		}

		@Override
		public void run() {
			SystemClock.sleep(400);
			handler.activity.runOnUiThread(new LevelAsia30ButtonFocusTask(this));
		}
	}
