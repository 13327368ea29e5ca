/*
 * Sleeps for the delay given at construction, then sends message 10, which in LevelAsia22Handler
 * plays the step sound and focuses the first answer button; an interrupt drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia22DelayedMessageTask implements Runnable {

		final LevelAsia2_2Activity activity;
		private final long ms;

		LevelAsia22DelayedMessageTask(LevelAsia2_2Activity levelAsia2_2Activity, long i) {
			activity = levelAsia2_2Activity;
			ms = i;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(ms);
				activity.handler.sendMessage(activity.handler.obtainMessage(10));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
