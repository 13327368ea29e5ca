/*
 * Completion listener tied to Level2_1Activity; onCompletion is empty, so finished playback
 * triggers nothing through it.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

/**
 * 第2关 - 视频播放完成监听器
 */
class Level2CompletionListener implements MediaPlayer.OnCompletionListener {
	final Level2_1Activity activity;
	Level2CompletionListener(Level2_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
