/*
 * Sleeps on a worker thread for delayMillis, then sends an empty message to the activity's
 * uiHandler, with the length of the delay choosing which message.
 */
package com.renlavex.raz_tv.activity_country;

class Africa21DelayTask implements Runnable {
	final LevelAfrica2_1Activity activity;

	private final long delayMillis;

	Africa21DelayTask(LevelAfrica2_1Activity levelAfrica2_1Activity, long ms) {
		activity = levelAfrica2_1Activity;
		delayMillis = ms;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			// Under one second, for example 500 ms, sends message 3; 1000 ms or more sends message
			// 2.
			if (delayMillis < 1000) {
				activity.uiHandler.sendMessage(activity.uiHandler
						.obtainMessage(3));
			} else {
				activity.uiHandler.sendMessage(activity.uiHandler
						.obtainMessage(2));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
