/*
 * Dispatches Level15_1Activity's UI messages by what code. Message 0 clears pendingPrompt, hides
 * hints, stops the audio service, shows the stage's hint and advances the segment. Message 2
 * rewinds videoView and shows the pointer while the stage is still current, and message 4 plays
 * the intro sound. Other codes are ignored.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

class Level15Handler extends Handler {
    final Level15_1Activity activity;

    Level15Handler(Level15_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int stage = (Integer) msg.obj;
                activity.pendingPrompt = false;
                activity.hideHints();
                activity.stopAudioService();
                activity.showNextHint(stage);
                activity.advanceSegment();
                return;
            // Every case returns, which here has the same effect as break.
            case 2:
                int stageType = (Integer) msg.obj;
                if (activity.videoView != null && activity.playStage == stageType) {
                    activity.videoView.seekTo(activity.startTime);
                    activity.showPointer(stageType);
                    return;
                }
                return;
            case 4:
                activity.playIntroSound();
                return;
            default:
                return;
        }
    }
}
