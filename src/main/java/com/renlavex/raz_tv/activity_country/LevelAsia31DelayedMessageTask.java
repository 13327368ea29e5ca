/*
 * Sleeps 1500 ms, then sends message 4, which in LevelAsia31Handler hides the hint layer, pauses
 * media, unlocks input and seeks to the current step's segment.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia31DelayedMessageTask implements Runnable {
		final LevelAsia3_1Activity activity;

		LevelAsia31DelayedMessageTask(LevelAsia3_1Activity levelAsia3_1Activity) {
			activity = levelAsia3_1Activity;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(1500);
				activity.handler.sendMessage(activity.handler.obtainMessage(4));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
