/*
 * After 1.1 seconds, replays the sound for the current round unless stage one is already complete.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaDelayedNextPlay implements Runnable {
	final LevelAmerica5_2Activity activity;

	AmericaDelayedNextPlay(LevelAmerica5_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1100L);
			// Nothing plays once stageOneCorrect reaches totalStageOne. Each correctIds entry must
			// be a decimal number string, or parseInt throws NumberFormatException.
			if (activity.stageOneCorrect < activity.totalStageOne) {
				int soundId = Integer.parseInt(activity.correctIds[activity.roundIndex]);
				activity.playSoundById(soundId);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
