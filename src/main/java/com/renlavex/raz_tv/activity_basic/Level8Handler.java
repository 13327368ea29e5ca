/*
 * Handles Level 8 messages on its looper. Code 0 finishes a cue and runs the follow-up steps in
 * order, code 1 plays a segment, code 2 seeks back into the current segment, and code 4 shows the
 * next prompt. Code 3, which Level8TimedMessageTask sends, has no case here and is ignored.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

    class Level8Handler extends Handler {
        final Level8_1Activity activity;

        Level8Handler(Level8_1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 消息代码 0：某一步提示完成，执行后续
                    // Unlike code 2, there is no check against stepIndex; the completed step goes
                    // straight to startQuizActivity.
                    int completedStep = (Integer) msg.obj;
                    activity.pendingCue = false;
                    activity.hideHand();
                    activity.resetStars();
                    activity.startQuizActivity(completedStep);
                    activity.updateButtonVisibility();
                    activity.checkSegmentEnd();
                    break;

                case 1: // 消息代码 1：开始播放某段视频
                    int segmentKey = (Integer) msg.obj;
                    activity.playSegment(segmentKey);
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
