/*
 * After a 1000 ms sleep, sends message 4 (the correct-answer sound) and then clears the answering
 * lock; if the sleep is interrupted, neither happens.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia1_2DelayedUnlockRunnable implements Runnable {
	final LevelAsia1_2Activity activity;
	
	LevelAsia1_2DelayedUnlockRunnable(LevelAsia1_2Activity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(1000);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
			//设置答题锁为false
			activity.answering = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
