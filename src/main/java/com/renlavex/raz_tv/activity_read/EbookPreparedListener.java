package com.renlavex.raz_tv.activity_read;

import android.media.MediaPlayer;

class EbookPreparedListener implements MediaPlayer.OnPreparedListener {
	final EbookCommonActivity activity;

	EbookPreparedListener(EbookCommonActivity activity) {
		this.activity = activity;
	}

	/**
	 * A prepared event triggers no action.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
	}
}
