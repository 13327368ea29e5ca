/*
 * Dispatches Level13_1Activity's UI messages by what code. Message 0 clears pendingPrompt and runs
 * the intro-hint, music, prompt and playback steps for a stage. Message 2 rewinds videoView and
 * shows choices if the stage is still current, 4 plays the intro sound, and 6 sets the letter.
 * Other codes, 3 included, are ignored.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

class Level13Handler extends Handler {
    final Level13_1Activity activity;

    Level13Handler(Level13_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int stage = (Integer) msg.obj;
                activity.pendingPrompt = false;
                activity.showIntroHint();
                activity.startBackgroundMusic();
                activity.showNextPrompt();
                activity.startPlayback(stage);
                // Stage 5 also calls setLetter(true), the same action as message 6.
                if (stage == 5) {
                    activity.setLetter(true);
                    break;
                }
                break;
            case 2:
                int stageType = (Integer) msg.obj;
                // A stale stage or a null videoView makes this a no-op.
                if (activity.videoView != null && activity.playStage == stageType) {
                    activity.videoView.seekTo(activity.startTime);
                    activity.showChoices(stageType);
                }
                break;
            case 4:
                activity.playIntroSound();
                break;
            case 6:
                activity.setLetter(true);
                break;
            default:
                break;
        }
    }
}
