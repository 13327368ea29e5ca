/*
 * Once the video is prepared, prints a marker line and hides the activity's topLayout, so the
 * title set in initView shows only while loading.
 */
package com.renlavex.raz_tv.activity_magic_moment;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener
{
	final MagicMomentActivity activity;

	PlaybackPreparedListener(MagicMomentActivity paramMagicMomentActivity)
	{
		this.activity = paramMagicMomentActivity;
	}

	public void onPrepared(MediaPlayer paramMediaPlayer)
	{
		System.out.println("-------------- onPrepared --------------------");
		this.activity.topLayout.setVisibility(View.GONE);
	}
}
