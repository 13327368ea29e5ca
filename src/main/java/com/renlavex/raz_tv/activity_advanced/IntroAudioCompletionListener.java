/*
 * Plays the intro's audio files in order. Each time one ends, it starts the next file while
 * playIndex is below mp3Count, then advances playIndex.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.media.MediaPlayer;

class IntroAudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final CountryIntroductionActivity activity;

	IntroAudioCompletionListener(CountryIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (activity.playIndex < activity.mp3Count){
			activity.playVoice(activity.basePath + activity.mp3Names[activity.playIndex]);
			// Removing first keeps a single pending slide task, so the restart 200 ms later
			// doesn't double-step the slides.
			activity.handler.removeCallbacks(activity.initRunnable);
			activity.handler.postDelayed(activity.initRunnable, 200L);
			activity.playIndex++;
		}
	}
}
