/*
 * Dispatches Level14_1Activity's UI messages by what code. Message 0 clears isCirclePlay and runs
 * the hint, view-refresh, prompt and timed-sound steps for a stage. Message 1 shows choices and
 * then does everything message 2 does. Message 2 rewinds videoView and restarts playback when the
 * stage matches playToken, and message 4 advances the segment.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Level14Handler extends Handler {
    final Level14_1Activity activity;

    Level14Handler(Level14_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int stage = (Integer) msg.obj;
                activity.isCirclePlay = false;
                activity.showIntroHint();
                activity.refreshViewStatus();
                activity.showNextPrompt();
                activity.playTimedSound(stage);
                // Only stage 129 reveals the next button.
                if (stage == 129) {
                    activity.nextButton.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                int stageType = (Integer) msg.obj;
                activity.showChoices(stageType);
                // falls through to case 2
            case 2:
                // Also reached from case 1, which reads the same payload again.
                int playStage = (Integer) msg.obj;
                // No-op if videoView is null or playToken no longer matches.
                if (activity.videoView != null && activity.playToken == playStage) {
                    activity.videoView.seekTo(activity.startTime);
                    activity.startPlayback(playStage);
                }
                break;
            case 4:
                activity.advanceSegment();
                break;
            default:
                break;
        }
    }
}
