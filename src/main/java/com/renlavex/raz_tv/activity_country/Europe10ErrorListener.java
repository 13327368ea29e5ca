/*
 * Video error listener for the Europe 1-0 level that stops the activity's video playback.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.MediaPlayer;

class Europe10ErrorListener implements MediaPlayer.OnErrorListener {

	private final LevelEurope1_0Activity activity;

	Europe10ErrorListener(LevelEurope1_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		activity.videoView.stopPlayback();
		// Returning false reports the error as unhandled, so MediaPlayer goes on to call its
		// completion listener.
		return false;
	}
}
