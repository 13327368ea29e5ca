/*
 * Prepared listener for Quiz01Activity's player with an empty callback, so preparation triggers no
 * work in the activity.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

class Quiz01PreparedListener implements MediaPlayer.OnPreparedListener {
    final Quiz01Activity quiz01Activity;

    Quiz01PreparedListener(Quiz01Activity activity) {
        this.quiz01Activity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mp) {
    }
}
