/*
 * MediaPlayer completion listener bound to LevelEurope2_2Activity; onCompletion has an empty body,
 * so playback finishing changes nothing here.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.MediaPlayer;

class LevelEurope2_2CompletionListener implements MediaPlayer.OnCompletionListener {
	final LevelEurope2_2Activity activity;

	LevelEurope2_2CompletionListener(LevelEurope2_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
