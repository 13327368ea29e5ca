package com.renlavex.raz_tv.activity;

import android.media.MediaPlayer;

class WelcomeCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final WelcomeActivity activity;

	WelcomeCompletionListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The outTime flag makes completion enter planet selection once; later completions do
	 * nothing.
	 */
	public void onCompletion(MediaPlayer player) {
		if (this.activity.outTime) {
			this.activity.outTime = false;
			this.activity.enterPlanetSelect();
		}
	}
}
