/*
 * Restores the playback position once the player is prepared. The saved position is used only when
 * the stored path equals this activity's videoPath.
 */
package com.renlavex.raz_tv.activity_read;

import android.media.MediaPlayer;

import com.renlavex.raz_tv.utils.CommonSharePreferences;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    VideoPreparedListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Resume from the saved position when the same video is played again
        if (this.activity.videoPath.equals(CommonSharePreferences.getVideoPath(this.activity.context))) {
            int videoPosition = CommonSharePreferences.getVideoPosition(this.activity.context);
            // A saved position of 0 means there is nothing to restore, so no seek is made.
            if (videoPosition != 0) {
                this.activity.videoView.seekTo(videoPosition);
            }
        }
    }
}
