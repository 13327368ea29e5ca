/*
 * Sends messages 7, 8 and 9 to the activity's handler at about 100 ms, 900 ms and 1700 ms. In
 * LevelAsia5_1Handler these animate the first hand, then the second hand, then both hands.
 */
package com.renlavex.raz_tv.activity_country;

class Asia51MessageSequenceRunnable implements Runnable {
	private final LevelAsia5_1Activity activity;

	Asia51MessageSequenceRunnable(LevelAsia5_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100);
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
			 
			Thread.sleep(800);
			activity.handler.sendMessage(activity.handler.obtainMessage(8));
			Thread.sleep(800);
			activity.handler.sendMessage(activity.handler.obtainMessage(9));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
