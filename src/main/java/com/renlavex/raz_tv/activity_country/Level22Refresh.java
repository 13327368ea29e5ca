/*
 * Wraps the activity's playOneSound call in a Runnable so it can be run later or elsewhere.
 */
package com.renlavex.raz_tv.activity_country;

class Level22Refresh implements Runnable {
	final LevelAmerica2_2Activity activity;

	Level22Refresh(LevelAmerica2_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.playOneSound();
	}
}
