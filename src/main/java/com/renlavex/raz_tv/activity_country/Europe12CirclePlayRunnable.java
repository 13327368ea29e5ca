/*
 * Sets the activity's play flag and then calls setCirclePlay with the stored play id, so looping
 * starts with the flag already raised.
 */
package com.renlavex.raz_tv.activity_country;

class Europe12CirclePlayRunnable implements Runnable {
	private final LevelEurope1_2Activity activity;
	private final int playId;

	Europe12CirclePlayRunnable(LevelEurope1_2Activity activity, int playId) {
		this.activity = activity;
		this.playId = playId;
	}

	@Override
	public void run() {
		activity.play = true;
		activity.setCirclePlay(playId);
	}
}
