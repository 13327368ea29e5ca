/*
 * Error callback attached by ViewHelper.setupVideoAt; returning true marks every playback error as
 * handled without further action.
 */
package com.renlavex.raz_tv.dialog;

import android.media.MediaPlayer;

class VideoSeekErrorListener implements MediaPlayer.OnErrorListener {

	final ViewHelper	helper;

	VideoSeekErrorListener(ViewHelper viewhelper) {
		super();
		helper = viewhelper;
	}

	public boolean onError(MediaPlayer mediaplayer, int i, int j) {
		return true;
	}
}
