/*
 * Meant for a background thread, since run blocks for three seconds between its two handler posts.
 * An interrupt during that wait prints the trace, and message 4 is never sent.
 */
package com.renlavex.raz_tv.activity_basic;

class Level15DelayedMessageTask implements Runnable {
	final Level15_1Activity activity;

	/**
	 * 先发送消息3，3秒后发送消息4
	 */
	Level15DelayedMessageTask(Level15_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
			Thread.sleep(3000);
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
