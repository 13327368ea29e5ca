/*
 * Finishes the owning MagicMomentActivity as soon as the video reaches its end, so the video plays
 * only once.
 */
package com.renlavex.raz_tv.activity_magic_moment;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final MagicMomentActivity activity;

	PlaybackCompletionListener(MagicMomentActivity paramMagicMomentActivity)
	{
		this.activity = paramMagicMomentActivity;
	}

	public void onCompletion(MediaPlayer paramMediaPlayer)
	{
		this.activity.finish();
	}
}
