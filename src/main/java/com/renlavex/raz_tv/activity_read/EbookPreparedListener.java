package com.renlavex.raz_tv.activity_read;

import android.media.MediaPlayer;

class EbookPreparedListener implements MediaPlayer.OnPreparedListener {
	final EbookCommonActivity activity;

	EbookPreparedListener(EbookCommonActivity activity) {
		this.activity = activity;
	}

	/**
	 * The first prepared event starts the book at its first page segment; later ones (the video
	 * prepared again when the screen comes back) leave the position to onResume.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!activity.isReady) {
			activity.isReady = true;
			activity.seekToSegment(0);
		}
	}
}
