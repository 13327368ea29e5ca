/*
 * Sets isCircle on the activity to true, then calls setCirclePlay with the index fixed at
 * construction.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia31CirclePlayTask implements Runnable {
		final LevelAsia3_1Activity activity;
		private final int index;

		LevelAsia31CirclePlayTask(LevelAsia3_1Activity levelAsia3_1Activity, int i) {
			activity = levelAsia3_1Activity;
			index = i;
		}

		@Override
		public void run() {
			activity.isCircle = true;
			activity.setCirclePlay(index);
		}
	}
