/*
 * Waits 500 ms, then sends message 8 so the handler seeks to the segment in column 3 of the
 * current row of timeAsia2_2; an interrupt drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia22DelayedSpeechTask implements Runnable {
		final LevelAsia2_2Activity activity;

		LevelAsia22DelayedSpeechTask(LevelAsia2_2Activity levelAsia2_2Activity) {
			activity = levelAsia2_2Activity;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(500);
				activity.handler.sendMessage(activity.handler.obtainMessage(8));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
