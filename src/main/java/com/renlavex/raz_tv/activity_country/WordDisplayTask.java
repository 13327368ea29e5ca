package com.renlavex.raz_tv.activity_country;

class WordDisplayTask implements Runnable {
	final LevelAmerica3_1Activity activity;

	WordDisplayTask(LevelAmerica3_1Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		try {
			activity.stopAllAudio(0);
			Thread.sleep(800L);
			// roundProgress must be at least 1 here, since the word is read from pictureNames at
			// roundProgress - 1.
			activity.audioPlayer(activity.pictureNames[activity.roundProgress - 1],
					activity.demoWords, 4);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
