/*
 * Finishes VideoPlayActivity as soon as playback reaches the end, so a finished video closes its
 * screen.
 */
package com.renlavex.raz_tv.activity_read;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayActivity activity;

    VideoCompletionListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.finish();
    }
}
