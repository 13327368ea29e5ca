/*
 * Returns true from onError, so MediaPlayer treats every error as handled and does not call the
 * completion listener afterward.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

/**
 * 第2关 - 视频播放错误监听器
 */
class Level2ErrorListener implements MediaPlayer.OnErrorListener {
	final Level2_1Activity activity;
	Level2ErrorListener(Level2_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return true;
	}
}
