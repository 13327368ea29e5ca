/*
 * Handles Level 9 messages on its looper. Code 0 finishes a cue, code 2 seeks back into the
 * current segment, and code 4 shows the next prompt. Other codes are ignored, including the 3 sent
 * by Level9TimedMessageTask.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.config.LookupTables;

    class Level9Handler extends Handler {
        final Level9_1Activity activity;

        Level9Handler(Level9_1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 消息代码  0
                    int completedStep = (Integer) msg.obj;
                    activity.pendingCue = false;
                    activity.hideHand();
                    activity.clearStars();
                     // On a limitJ match, background step 19 runs first, so it starts before
                     // startQuizActivity and updateButtonVisibility.
                     if (completedStep == LookupTables.limitJ) {
                        activity.runBackgroundStep(19);
                    }
                    activity.startQuizActivity(completedStep);
                    activity.updateButtonVisibility();
                    break;
                case 2: // 消息代码 2：跳转到指定视频段开头继续播放
                    int jumpKey = (int) msg.obj;
                    // Acts only if the view exists and the message still names the current step.
                    if (activity.videoView != null && activity.stepIndex == jumpKey) {
                        activity.videoView.seekTo(activity.segmentStart);
                        activity.seekToSegment(jumpKey);
                    }
                    break;
                case 4: // 消息代码 4：显示下一提示
                    activity.showNextPrompt();
                    break;
            }
        }
    }
