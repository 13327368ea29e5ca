/*
 * Runnable started on its own thread to play the screen's error sound once, without looping, if
 * the player was created.
 */
package com.renlavex.raz_tv.activity_advanced;

class SoundEffectStarter implements Runnable {

	final CountrySelActivity activity;

	SoundEffectStarter(CountrySelActivity countrySelActivity) {
		activity = countrySelActivity;
	}

	@Override
	public void run() {
		if (activity.soundEffect != null) {
			activity.soundEffect.start();
			activity.soundEffect.setLooping(false);
		}
	}
}
