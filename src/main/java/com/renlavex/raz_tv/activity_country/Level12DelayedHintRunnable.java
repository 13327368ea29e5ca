/*
 * Waits 500 ms on its own thread, then sends code 8, which seeks the video to column 3 of the
 * current segment's row in timeAmerica1_2.
 */
package com.renlavex.raz_tv.activity_country;

class Level12DelayedHintRunnable implements Runnable {
	Level12DelayedHintRunnable(LevelAmerica1_2Activity levelAmerica1_2Activity) {
		activity = levelAmerica1_2Activity;
	}

	public void run() {
		try {
			Thread.sleep(500L);
			activity.handler.sendMessage(activity.handler.obtainMessage(8));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final LevelAmerica1_2Activity activity;
}
