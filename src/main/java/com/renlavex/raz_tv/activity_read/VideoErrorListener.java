package com.renlavex.raz_tv.activity_read;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayActivity activity;

    VideoErrorListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    /**
     * Returning true stops MediaPlayer from calling the completion listener; the error is reported
     * to the user and the screen is closed here.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Treat every playback error as handled
        Toast.makeText(activity, "视频无法播放", Toast.LENGTH_LONG).show();
        activity.finish();
        return true;
    }
}
