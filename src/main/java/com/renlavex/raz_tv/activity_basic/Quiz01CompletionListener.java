/*
 * On video completion, calls Quiz01Activity.goToSuccess only while its finished flag is false;
 * once finished is true, completion does nothing.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

class Quiz01CompletionListener implements MediaPlayer.OnCompletionListener {
    final Quiz01Activity quiz01Activity;

    Quiz01CompletionListener(Quiz01Activity activity) {
        this.quiz01Activity = activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        if (!quiz01Activity.finished) {
            quiz01Activity.goToSuccess();
        }
    }
}
