/*
 * Waits 500 ms and posts message 8, which LevelAfrica5_2MessageHandler answers with seekSegment on
 * column 3 of the pageIndex row. An interrupt posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica5_2TimerDelayTask implements Runnable {

	final LevelAfrica5_2Activity activity;

	LevelAfrica5_2TimerDelayTask(LevelAfrica5_2Activity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
			activity.handler.sendMessage(activity.handler
					.obtainMessage(8));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
