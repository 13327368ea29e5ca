/*
 * Error callback from ViewHelper.setupVideo; returning true reports every playback error as
 * handled, so the completion callback is not triggered.
 */
package com.renlavex.raz_tv.dialog;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final ViewHelper	helper;

	VideoErrorListener(ViewHelper viewhelper) {
		super();
		helper = viewhelper;
	}

	public boolean onError(MediaPlayer mediaplayer, int i, int j) {
		return true;
	}
}
