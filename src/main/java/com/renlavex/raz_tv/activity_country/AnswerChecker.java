/*
 * Blocks its thread for five seconds, then posts message 6 to the owner's mHandler; an interrupt
 * during the sleep skips the post.
 */
package com.renlavex.raz_tv.activity_country;

class AnswerChecker implements Runnable {
	final LevelAmerica4_1Activity activity;

	AnswerChecker(LevelAmerica4_1Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5000);
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(6));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
