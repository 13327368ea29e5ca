/*
 * Sets isCircle on the activity to true, then calls setCirclePlay with the index fixed at
 * construction.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia32CirclePlayTask implements Runnable {
		final LevelAsia3_2Activity activity;
		private final int index;

		LevelAsia32CirclePlayTask(LevelAsia3_2Activity levelAsia3_2Activity, int i) {
			activity = levelAsia3_2Activity;
			index = i;
		}

		@Override
		public void run() {
			activity.isCircle = true;
			activity.setCirclePlay(index);
		}
	}
