/*
 * Marks the activity as playing, then blocks in setCirclePlay for segmentIndex, which holds the
 * value the constructor received as sessionId.
 */
package com.renlavex.raz_tv.activity_country;

class Africa22CirclePlayTask implements Runnable {
	final LevelAfrica2_2Activity activity;
	private final int segmentIndex;

	Africa22CirclePlayTask(LevelAfrica2_2Activity levelAfrica2_2Activity,
			int sessionId) {
		activity = levelAfrica2_2Activity;
		segmentIndex = sessionId;
	}

	@Override
	public void run() {
		activity.playing = true;
		activity.setCirclePlay(segmentIndex);

	}
}
