/*
 * After a one-second sleep, sends message 4 so the handler plays the success sound, then clears
 * the activity's processing flag.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia22DelayedCompleteTask implements Runnable {

		final LevelAsia2_2Activity activity;

		LevelAsia22DelayedCompleteTask(LevelAsia2_2Activity levelAsia2_2Activity) {
			activity = levelAsia2_2Activity;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(1000);
				activity.handler.sendMessage(activity.handler.obtainMessage(4)); // 播放角色成功音效
				activity.processing = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
