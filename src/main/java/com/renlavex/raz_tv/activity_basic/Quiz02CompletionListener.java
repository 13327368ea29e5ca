package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

class Quiz02CompletionListener implements MediaPlayer.OnCompletionListener {
    final Quiz02Activity quiz02Activity;

    Quiz02CompletionListener(Quiz02Activity activity) {
        this.quiz02Activity = activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        // When the video ends, showCompleted runs only if finished is still false.
        if (!quiz02Activity.finished) {
            quiz02Activity.showCompleted();
        }
    }
}
