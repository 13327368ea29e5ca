/*
 * When PlayVideoViewActivity's video ends, opens SuccessActivity with the level for positive
 * levels and then closes the player activity.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Intent;
import android.media.MediaPlayer;

import com.renlavex.raz_tv.activity.SuccessActivity;

class PlayVideoViewCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideoViewActivity playVideoViewActivity;

    PlayVideoViewCompletionListener(PlayVideoViewActivity activity) {
        this.playVideoViewActivity = activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        // A level of 0 or below skips SuccessActivity, but finish still runs, so the activity
        // closes either way.
        if (playVideoViewActivity.level > 0) {
            playVideoViewActivity.startActivity(new Intent(playVideoViewActivity.context, SuccessActivity.class).putExtra("level", playVideoViewActivity.level));
        }
        playVideoViewActivity.finish();
    }
}
