/*
 * Prepared listener tied to Level2_1Activity; onPrepared is empty, so a prepared video is neither
 * started nor sought here.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

/**
 * 第2关 - 视频准备完成监听器
 */
class Level2PreparedListener implements MediaPlayer.OnPreparedListener {
	final Level2_1Activity activity;
	Level2PreparedListener(Level2_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onPrepared(MediaPlayer player) {
	}
}
