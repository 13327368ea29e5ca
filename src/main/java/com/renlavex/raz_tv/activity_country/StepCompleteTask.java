/*
 * Sleeps one second, posts message 4 to the 3_2 handler and clears clickBusy from this worker
 * thread, then holds the thread one more second.
 */
package com.renlavex.raz_tv.activity_country;

class StepCompleteTask implements Runnable {
	final LevelAmerica3_2Activity activity;

	StepCompleteTask(LevelAmerica3_2Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
			activity.clickBusy = false;
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
