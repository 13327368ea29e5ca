package com.renlavex.raz_tv.activity_country;

class Africa21CirclePlayTask implements Runnable {
	final LevelAfrica2_1Activity activity;
	private final int playIndex;

	Africa21CirclePlayTask(LevelAfrica2_1Activity levelAfrica2_1Activity,
			int index) {
		activity = levelAfrica2_1Activity;
		playIndex = index;
	}

	@Override
	public void run() {
		// Sets playing on this worker thread before the blocking setCirclePlay call.
		activity.playing = true;
		activity.setCirclePlay(playIndex);

	}

}
