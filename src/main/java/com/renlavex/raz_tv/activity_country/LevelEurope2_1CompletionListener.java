/*
 * MediaPlayer completion listener bound to LevelEurope2_1Activity; onCompletion has an empty body,
 * so playback finishing changes nothing here.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.MediaPlayer;

class LevelEurope2_1CompletionListener implements MediaPlayer.OnCompletionListener {
	final LevelEurope2_1Activity activity;

	LevelEurope2_1CompletionListener(LevelEurope2_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
