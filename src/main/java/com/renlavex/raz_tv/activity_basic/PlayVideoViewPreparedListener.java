package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;
import android.view.View;

class PlayVideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayVideoViewActivity playVideoViewActivity;

    PlayVideoViewPreparedListener(PlayVideoViewActivity activity) {
        this.playVideoViewActivity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mp) {
        // The title bar is removed once the video is prepared.
        playVideoViewActivity.topLayout.setVisibility(View.GONE);
    }
}
