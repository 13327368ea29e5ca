package com.renlavex.raz_tv.dialog;

import android.media.MediaPlayer;

public class MediaPlayerUtil {

	/**
	 * Stops and releases the old player, then returns a new looping one. If setup fails, that new
	 * player is still returned, unstarted. The caller must release it.
	 */
	public static MediaPlayer playLooping(String paramString,
			MediaPlayer paramMediaPlayer) {
		MediaPlayer localMediaPlayer;
		try {
			if (paramMediaPlayer != null) {
				paramMediaPlayer.stop();
				paramMediaPlayer.release();
				paramMediaPlayer = null;
			}
			localMediaPlayer = new MediaPlayer();
		} catch (Exception localException1) {
			localException1.printStackTrace();
			return paramMediaPlayer;
		}
		try {
			localMediaPlayer.reset();
			localMediaPlayer.setDataSource(paramString);
			localMediaPlayer.setLooping(true);
			localMediaPlayer.prepare();
			localMediaPlayer.start();
			return localMediaPlayer;
		} catch (Exception localException2) {
			localException2.printStackTrace();
			return localMediaPlayer;
		}
	}

}
