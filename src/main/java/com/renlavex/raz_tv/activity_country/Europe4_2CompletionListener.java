/*
 * MediaPlayer completion listener tied to LevelEurope4_2Activity whose onCompletion does nothing,
 * so a finished player triggers no action.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.MediaPlayer;

class Europe4_2CompletionListener implements MediaPlayer.OnCompletionListener {
	final LevelEurope4_2Activity context;

	Europe4_2CompletionListener(LevelEurope4_2Activity context) {
		this.context = context;
	}
	
	public void onCompletion(MediaPlayer mTimerPlayer) {
		
	}

}
