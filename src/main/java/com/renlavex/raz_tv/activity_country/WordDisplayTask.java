/*
 * Plays sound 0, waits 0.8 s, then plays the item sound for trys[playCount - 1] with thWord and 4,
 * so playCount must be at least 1.
 */
package com.renlavex.raz_tv.activity_country;

class WordDisplayTask implements Runnable {
	final LevelAmerica3_1Activity activity;

	WordDisplayTask(LevelAmerica3_1Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		try {
			activity.playSound(0);
			Thread.sleep(800L);
			activity.playItemSound(activity.trys[activity.playCount - 1],
					activity.thWord, 4);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
