/*
 * Media error listener that returns false, so the player treats the error as unhandled and then
 * calls its completion listener.
 */
package com.renlavex.raz_tv.activity;

import android.media.MediaPlayer;

class SuccessErrorListener implements
		MediaPlayer.OnErrorListener {
	final SuccessActivity activity;

	SuccessErrorListener(SuccessActivity activity) {
		this.activity = activity;
	}

	public boolean onError(MediaPlayer player, int what,
			int extra) {
		return false;
	}
}
