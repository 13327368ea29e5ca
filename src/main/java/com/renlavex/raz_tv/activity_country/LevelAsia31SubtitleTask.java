/*
 * Sends a timed subtitle sequence to LevelAsia31Handler. The first three strings go out as
 * messages 5, 6 and 7 at 800 ms intervals and the fourth as message 8. After another 1300 ms,
 * message 4 resumes playback, so the run takes about 3700 ms and blocks its thread while sleeping.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia31SubtitleTask implements Runnable {
		final LevelAsia3_1Activity activity;
		private final String text1;
		private final String text2;
		private final String text3;
		private final String text4;

		LevelAsia31SubtitleTask(LevelAsia3_1Activity levelAsia3_1Activity, String i, String j, String k, String str) {
			activity = levelAsia3_1Activity;
			text1 = i;
			text2 = j;
			text3 = k;
			text4 = str;
		}

		@Override
		public void run() {
			try {
				activity.handler.sendMessage(activity.handler.obtainMessage(5, text1));
				Thread.sleep(800);
				activity.handler.sendMessage(activity.handler.obtainMessage(6, text2));
				Thread.sleep(800);
				activity.handler.sendMessage(activity.handler.obtainMessage(7, text3));
				Thread.sleep(800);
				activity.handler.sendMessage(activity.handler.obtainMessage(8, text4));
				Thread.sleep(1300);
				activity.handler.sendMessage(activity.handler.obtainMessage(4));
			} catch (InterruptedException e) {
				// An interrupt stops the sequence where it is, so message 4, which unlocks input,
				// is not sent.
				e.printStackTrace();
			}
		}
	}
