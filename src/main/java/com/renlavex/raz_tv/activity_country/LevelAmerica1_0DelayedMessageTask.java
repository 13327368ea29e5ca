/*
 * Sleeps 200 ms and posts the message code the task was built with, so any handler case can be
 * delayed the same way. An interrupt posts nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica1_0DelayedMessageTask implements Runnable {

	final LevelAmerica1_0Activity activity;
	private final int msgId;

	LevelAmerica1_0DelayedMessageTask(LevelAmerica1_0Activity a, int id) {
		this.activity = a;
		this.msgId = id;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
			activity.handler.sendMessage(activity.handler.obtainMessage(msgId));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
