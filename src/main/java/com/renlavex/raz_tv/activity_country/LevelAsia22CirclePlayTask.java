/*
 * Sets seekReady on the activity, then calls setCirclePlay with the index fixed when the task was
 * built.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia22CirclePlayTask implements Runnable {

		final LevelAsia2_2Activity activity;
		private final int index;

		LevelAsia22CirclePlayTask(LevelAsia2_2Activity levelAsia2_2Activity, int i) {
			activity = levelAsia2_2Activity;
			index = i;
		}

		@Override
		public void run() {
			activity.seekReady = true;
			activity.setCirclePlay(index);
		}
	}
