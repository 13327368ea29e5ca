/*
 * Waits half a second on its thread, then posts message 8 to the 3_2 activity's handler; an
 * interrupt prints the trace and skips the post.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedFinishTask implements Runnable {
	final LevelAmerica3_2Activity activity;

	DelayedFinishTask(LevelAmerica3_2Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
			activity.handler.sendMessage(activity.handler.obtainMessage(8));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
