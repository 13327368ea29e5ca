/*
 * Prepared listener tied to Level1_1Activity; onPrepared is empty, so a prepared video is neither
 * started nor sought here.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

/**
 * 第1关 - 视频准备完成监听器
 */
class Level1PreparedListener implements MediaPlayer.OnPreparedListener {
	final Level1_1Activity activity;
	Level1PreparedListener(Level1_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onPrepared(MediaPlayer player) {
	}
}
