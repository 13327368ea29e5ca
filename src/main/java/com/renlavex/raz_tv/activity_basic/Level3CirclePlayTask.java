/*
 * Sets the activity's playbackActive flag, then calls setCirclePlay with the stored position on
 * the thread running this task.
 */
package com.renlavex.raz_tv.activity_basic;

class Level3CirclePlayTask implements Runnable {
	final Level3_1Activity activity;
	private final int position;

	Level3CirclePlayTask(Level3_1Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		activity.playbackActive = true;
		activity.setCirclePlay(position);
	}
}
