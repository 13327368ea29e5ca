/*
 * Blocks its thread for the given delay, then plays sound 3 only when type is 1; other types just
 * wait, and an interrupt skips the sound.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia2_0DelayedRunnable implements Runnable {
	
	final LevelAsia2_0Activity activity;
	private final int type;
	private final long delay;

	LevelAsia2_0DelayedRunnable(LevelAsia2_0Activity activity, long delay, int type) {
		this.activity = activity;
		this.delay = delay;
		this.type = type;
	}

	public void run() {
		try {
			Thread.sleep(delay);
			if(type == 1){
				activity.playSound(3);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
