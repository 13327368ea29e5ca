/*
 * Sets the activity's playing flag, then calls setCirclePlay with the stored position on the
 * thread running this task.
 */
package com.renlavex.raz_tv.activity_basic;

/**
 * 循环播放跟踪线程
 */
class Level15CirclePlayTask implements Runnable {
	private final int position;
	final Level15_1Activity activity;

	Level15CirclePlayTask(Level15_1Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(position);
	}
}
