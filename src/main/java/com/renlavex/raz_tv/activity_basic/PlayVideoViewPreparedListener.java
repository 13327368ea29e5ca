package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

class PlayVideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayVideoViewActivity playVideoViewActivity;

    PlayVideoViewPreparedListener(PlayVideoViewActivity activity) {
        this.playVideoViewActivity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mp) {
        // 8 is View.GONE, so the title bar is removed once the video is prepared.
        playVideoViewActivity.topLayout.setVisibility(8);
    }
}
