/*
 * Sets the activity's playing flag, then calls setCirclePlay with the stored position on the
 * thread running this task.
 */
package com.renlavex.raz_tv.activity_basic;

class Level2CirclePlayTask implements Runnable {
	final Level2_1Activity activity;
	private final int position;

	Level2CirclePlayTask(Level2_1Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(position);
	}
}
