/*
 * Sets isCircle on the activity to true, then calls setCirclePlay with the index fixed at
 * construction.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia30CirclePlayTask implements Runnable {

		final LevelAsia3_0Activity activity;
		private final int index;

		LevelAsia30CirclePlayTask(LevelAsia3_0Activity levelAsia3_0Activity, int i) {
			activity = levelAsia3_0Activity;
			index = i;
		}

		@Override
		public void run() {
			activity.isCircle = true;
			activity.setCirclePlay(index);
		}
	}
