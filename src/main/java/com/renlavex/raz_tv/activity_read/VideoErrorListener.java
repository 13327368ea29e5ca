package com.renlavex.raz_tv.activity_read;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayActivity activity;

    VideoErrorListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    /**
     * Returning true stops MediaPlayer from calling the completion listener, so an error does not
     * close the screen.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int n, int n2) {
        // Treat every playback error as handled
        return true;
    }
}
