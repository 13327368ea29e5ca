/*
 * Error listener for PlayMvActivity's player that reports every error as handled by returning
 * true, so MediaPlayer does not go on to call the completion listener.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

class PlayMvErrorListener implements MediaPlayer.OnErrorListener {
    final PlayMvActivity playMvActivity;

    PlayMvErrorListener(PlayMvActivity activity) {
        this.playMvActivity = activity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
