/*
 * After one second it sends code 4, which plays MediaCommon.playFuxiGood, and unlocks input. One
 * second later it calls playQuestionAudio directly from this worker thread unless roundReady is
 * set.
 */
package com.renlavex.raz_tv.activity_country;

class Level12DelayedCheckRunnable implements Runnable {
	Level12DelayedCheckRunnable(LevelAmerica1_2Activity levelAmerica1_2Activity) {
		activity = levelAmerica1_2Activity;
	}

	public void run() {
		try {
			Thread.sleep(1000L);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
			activity.inputLocked = false;
			Thread.sleep(1000L);
			if (!activity.roundReady)
				activity.playQuestionAudio();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final LevelAmerica1_2Activity activity;
}
