/*
 * Completion listener bound to LevelEurope4_1Activity whose onCompletion has an empty body, so
 * finishing playback triggers nothing here.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.MediaPlayer;

class Europe4_1CompletionListener implements MediaPlayer.OnCompletionListener {
	final LevelEurope4_1Activity context;
	
	Europe4_1CompletionListener(LevelEurope4_1Activity context) {
		this.context = context;
	}
	 
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
