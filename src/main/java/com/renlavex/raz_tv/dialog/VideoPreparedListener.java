/*
 * Prepared callback attached by ViewHelper.setupVideo; it stores the helper and takes no action
 * once ready.
 */
package com.renlavex.raz_tv.dialog;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final ViewHelper	helper;

	VideoPreparedListener(ViewHelper viewhelper) {
		super();
		helper = viewhelper;
	}

	public void onPrepared(MediaPlayer mediaplayer) {
	}
}
