/*
 * Sleeps for waitTime milliseconds on its own thread and then sends msgWhat to the activity's
 * handler, which handles it on the handler's looper. An interrupt during the sleep prints the
 * trace and sends nothing.
 */
package com.renlavex.raz_tv.activity_country;

class Level11DelayedSendRunnable implements Runnable {
	Level11DelayedSendRunnable(LevelAmerica1_1Activity levelAmerica1_1Activity, long l, int i) {
		activity = levelAmerica1_1Activity;
		waitTime = l;
		msgWhat = i;
	}

	public void run() {
		try {
			Thread.sleep(waitTime);
			activity.handler.sendMessage(activity.handler.obtainMessage(msgWhat));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final LevelAmerica1_1Activity activity;
	private final long waitTime;
	private final int msgWhat;
}
