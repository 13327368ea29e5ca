/*
 * After a 500 ms sleep, sends message 4, which LevelAsia30Handler handles by hiding the back
 * button; an interrupt drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia30DelayedMessageTask implements Runnable {

		final LevelAsia3_0Activity activity;

		LevelAsia30DelayedMessageTask(LevelAsia3_0Activity levelAsia3_0Activity) {
			activity = levelAsia3_0Activity;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(500);
				activity.handler.sendMessage(activity.handler.obtainMessage(4));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
