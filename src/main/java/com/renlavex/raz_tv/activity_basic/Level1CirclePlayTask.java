/*
 * Sets the activity's bLoop flag, then calls setCirclePlay with the stored position on the thread
 * running this task.
 */
package com.renlavex.raz_tv.activity_basic;

class Level1CirclePlayTask implements Runnable {
	final Level1_1Activity activity;
	private final int position;

	Level1CirclePlayTask(Level1_1Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		activity.bLoop = true;
		activity.setCirclePlay(position);
	}
}
