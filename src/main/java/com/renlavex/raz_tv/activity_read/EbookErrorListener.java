/*
 * Returning true marks every media error as handled, so MediaPlayer does not go on to call the
 * completion listener.
 */
package com.renlavex.raz_tv.activity_read;

import android.media.MediaPlayer;

class EbookErrorListener implements MediaPlayer.OnErrorListener {
	final EbookCommonActivity activity;

	EbookErrorListener(EbookCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer player, int arg1, int arg2) {
		return true;
	}
}
