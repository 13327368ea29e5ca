/*
 * Completion callback attached by ViewHelper.setupVideo; it keeps the helper and does nothing when
 * playback ends.
 */
package com.renlavex.raz_tv.dialog;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final ViewHelper	helper;

	VideoCompletionListener(ViewHelper viewhelper) {
		super();
		helper = viewhelper;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
	}
}
