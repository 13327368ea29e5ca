/*
 * Dispatches Level11_1Activity's main-thread messages: 0 clears views, releases sounds, plays the
 * matched sound and shows options; 1 plays feedback; 2 resumes looped video; 4 advances; 30 plays
 * sound item 73.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

class Level11_1Handler extends Handler {
    final Level11_1Activity level11_1Activity;

    Level11_1Handler(Level11_1Activity activity) {
        this.level11_1Activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Integer payload expected; a null obj throws NullPointerException when unboxed.
                int matchId = ((Integer) msg.obj).intValue();
                level11_1Activity.waiting = false;
                level11_1Activity.clearViews();
                // releaseSounds runs before playSound, so the new sound starts only after the
                // earlier ones are released.
                level11_1Activity.releaseSounds();
                level11_1Activity.playSound(matchId);
                level11_1Activity.showOptions();
                return;
            case 1:
                int feedback = ((Integer) msg.obj).intValue();
                level11_1Activity.playFeedback(feedback);
                return;
            case 2:
                int sequence = ((Integer) msg.obj).intValue();
                // Only a token equal to the current playToken seeks to seekPosition and restarts
                // playback; stale tokens are ignored.
                if (level11_1Activity.videoView != null && level11_1Activity.playToken == sequence) {
                    level11_1Activity.videoView.seekTo(level11_1Activity.seekPosition);
                    level11_1Activity.startPlayback(sequence);
                    return;
                }
                return;
            case 4:
                level11_1Activity.nextStep();
                return;
            case 30:
                level11_1Activity.playSoundItem(73);
                return;
            default:
                return;
        }
    }
}
