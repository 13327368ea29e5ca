/*
 * Marks the activity as seeking by setting seekActive, and only then calls setCirclePlay with the
 * index given at construction.
 */
package com.renlavex.raz_tv.activity_read;

class CirclePlayRunnable implements Runnable {
	final EbookCommonActivity activity;
	private final int index;

	CirclePlayRunnable(EbookCommonActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.seekActive = true;
		activity.setCirclePlay(index);
	}
}
