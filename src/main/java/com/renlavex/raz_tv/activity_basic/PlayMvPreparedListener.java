/*
 * Prepared listener for PlayMvActivity whose callback has an empty body, so preparation changes
 * nothing in the activity.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

class PlayMvPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayMvActivity playMvActivity;

    PlayMvPreparedListener(PlayMvActivity activity) {
        this.playMvActivity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mp) {
    }
}
