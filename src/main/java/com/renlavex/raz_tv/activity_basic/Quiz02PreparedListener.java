/*
 * Prepared listener for Quiz02Activity's player with an empty callback, so preparation triggers no
 * work in the activity.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

class Quiz02PreparedListener implements MediaPlayer.OnPreparedListener {
    final Quiz02Activity quiz02Activity;

    Quiz02PreparedListener(Quiz02Activity activity) {
        this.quiz02Activity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mp) {
    }
}
