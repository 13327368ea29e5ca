/*
 * Waits 500 ms on the running thread, then plays sound 1. An interrupt skips the sound.
 */
package com.renlavex.raz_tv.activity_country;

class Asia1_0DelayedStart implements Runnable {
	final LevelAsia1_0Activity activity;

	Asia1_0DelayedStart(LevelAsia1_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500L);
			activity.playSound(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
