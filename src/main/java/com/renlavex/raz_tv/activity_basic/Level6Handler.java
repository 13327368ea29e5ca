package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

    /**
     * Handles Level 6 messages on its looper. Code 0 finishes a cue and advances the step, code 1
     * shows a star frame, and code 2 seeks back into the current segment. Other codes are ignored.
     */
    class Level6Handler extends Handler {
        final Level6_1Activity activity;

        Level6Handler(Level6_1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    int completedStep = (Integer) msg.obj;
                    activity.pendingCue = false;
                    activity.hideHint();
                    // This check runs before advanceStep changes stepIndex, so sound effect 6
                    // plays only when the cue for step 0 completes.
                    if (activity.stepIndex == 0) {
                        activity.playSoundEffect(6);
                    }
                    activity.advanceStep();
                    activity.levelActive = false;
                    break;
                }
                case 1: {
                    int starFrame = (Integer) msg.obj;
                    activity.showStar(starFrame);
                    break;
                }
                case 2: {
                    int jumpStep = (int) msg.obj;
                    // Acts only if the view exists and the message still names the current step.
                    if (activity.videoView != null && activity.stepIndex == jumpStep) {
                        activity.videoView.seekTo(activity.segmentStart);
                        activity.seekToSegment(jumpStep);
                    }
                    break;
                }
            }
        }
    }
