/*
 * On playback completion, releases the player held in SuccessActivity's mediaPlayer field when
 * that field is non-null.
 */
package com.renlavex.raz_tv.activity;

import android.media.MediaPlayer;

class SuccessCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final SuccessActivity activity;

	SuccessCompletionListener(SuccessActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer player) {
		if (this.activity.mediaPlayer != null)
			this.activity.mediaPlayer.release();
		
	}
}
