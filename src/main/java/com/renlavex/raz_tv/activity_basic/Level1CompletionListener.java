/*
 * Completion listener tied to Level1_1Activity; onCompletion is empty, so finished playback
 * triggers nothing through it.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

/**
 * 第1关 - 视频播放完成监听器
 */
class Level1CompletionListener implements MediaPlayer.OnCompletionListener {
	final Level1_1Activity activity;
	Level1CompletionListener(Level1_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
