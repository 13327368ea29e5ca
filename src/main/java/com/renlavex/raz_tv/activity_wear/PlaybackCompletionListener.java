/*
 * MediaPlayer completion callback: startPlayer turns looping off, so each finished track calls
 * playNext and playback moves on through the shuffled list.
 */
package com.renlavex.raz_tv.activity_wear;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final WearEarActivity activity;

    PlaybackCompletionListener(WearEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.playNext();
    }
}
