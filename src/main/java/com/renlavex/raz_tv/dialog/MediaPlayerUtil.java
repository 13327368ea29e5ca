/*
 * Stops and releases any given player, then creates a new MediaPlayer that loops the file at path,
 * prepared synchronously and started.
 */
package com.renlavex.raz_tv.dialog;

import android.media.MediaPlayer;

public class MediaPlayerUtil {

	public static MediaPlayer playLooping(String path,
			MediaPlayer oldPlayer) {
		MediaPlayer player;
		try {
			if (oldPlayer != null) {
				oldPlayer.stop();
				oldPlayer.release();
				oldPlayer = null;
			}
			player = new MediaPlayer();
		} catch (Exception e) {
			e.printStackTrace();
			return oldPlayer;
		}
		try {
			player.reset();
			player.setDataSource(path);
			player.setLooping(true);
			// prepare() blocks until the source is ready, so start() on the next line has a
			// prepared player.
			player.prepare();
			player.start();
			return player;
		} catch (Exception e) {
			e.printStackTrace();
			return player;
		}
	}

}
