/*
 * Sleeps one second, posts message 4, which LevelAfrica4_2MessageHandler answers with the good
 * sound, and then clears inputLocked. An interrupt skips both steps.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica4_2ResetTask implements Runnable {

	final LevelAfrica4_2Activity activity;

	LevelAfrica4_2ResetTask(LevelAfrica4_2Activity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
			activity.inputLocked = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
