/*
 * Runnable started on a new thread by the country screen; it starts that screen's background
 * player, if one was created, and sets it to loop.
 */
package com.renlavex.raz_tv.activity_advanced;

class BackgroundMusicStarter implements Runnable {

	final CountrySelActivity activity;

	BackgroundMusicStarter(CountrySelActivity countrySelActivity) {
		activity = countrySelActivity;
	}

	@Override
	public void run() {
		if (activity.bgMusic != null) {
			activity.bgMusic.start();
			activity.bgMusic.setLooping(true);
		}
	}
}
