package com.renlavex.raz_tv.activity_country;

class LevelAfrica5_2ResetTask implements Runnable {

	final LevelAfrica5_2Activity activity;

	LevelAfrica5_2ResetTask(LevelAfrica5_2Activity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			// answerFlag is cleared only after the 1000 ms sleep and after message 4 is posted.
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
			activity.answerFlag = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
