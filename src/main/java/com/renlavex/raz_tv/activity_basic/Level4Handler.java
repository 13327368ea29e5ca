package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;

    /**
     * Handles messages on the looper of the thread that created it. Every branch reads or writes
     * fields of the owning activity, so worker tasks post messages here instead of touching those
     * fields themselves.
     */
    class Level4Handler extends Handler {
        final Level4_1Activity activity;

        Level4Handler(Level4_1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 消息代码 0：当前提示完成，执行后续操作
                    activity.pendingCue = false;
                    // msg.obj must be a boxed Integer. Another type throws ClassCastException, and
                    // null fails on unboxing.
                    int completedStep = (Integer) msg.obj;
                    // A cue for a step that is no longer current is ignored and pendingCue stays
                    // set, so a late message never advances the level.
                    if (completedStep != activity.stepIndex) {
                        activity.pendingCue = true;
                        break;
                    }
                    // Steps 29 to 32 take neither branch and only release the click lock below.
                    if (activity.stepIndex <= 28) {
                        activity.showNextPrompt();
                    } else if (activity.stepIndex >= 33) {
                        activity.hintImage.setVisibility(View.VISIBLE);
                        ViewHelper.startPulseAnimation(activity.hintImage);
                        activity.handImage.setVisibility(View.VISIBLE);
                        activity.animateView(activity.handImage, 15);
                        CommonAnimation.startShouAnimation(activity.handImage);
                    }
                    // 特定步骤启动播放线程
                    if (activity.stepIndex == 0 || activity.stepIndex == 4 || activity.stepIndex == 5 ||
                            activity.stepIndex == 10 || activity.stepIndex == 11 || activity.stepIndex == 16 ||
                            activity.stepIndex == 17 || activity.stepIndex == 22 || activity.stepIndex == 23) {
                        // Only the listed steps start the playback thread. The argument is passed
                        // through unchanged.
                        activity.startPlaybackThread(2131034117);
                    }
                    // Reached only when the completed step matches the current one. The mismatch
                    // path above leaves clickLocked as it was.
                    activity.clickLocked = false;
                    break;
                case 2: // 消息代码 2：跳转到相应视频段继续播放
                    int segmentId = (Integer) msg.obj;
                    // The jump is acted on only if the step it was queued for is still current, so
                    // a delayed message from an earlier step is dropped.
                    if (activity.videoView != null && activity.stepIndex == segmentId) {
                        activity.videoView.seekTo(activity.segmentStart);
                        activity.runBackgroundStep(segmentId);
                    }
                    break;
                case 3: // 消息代码 3：前进下一步骤
                    // Advancing stops once stepIndex reaches 50.
                    if (activity.stepIndex < 50) {
                        activity.pendingCue = true;
                        activity.advanceStage();
                    }
                    break;
                case 4: // 消息代码 4：处理字符串消息
                    String logTag = (String) msg.obj;
                    activity.logMessage(logTag);
                    break;
                case 6: // 消息代码 6：显示星星
                    activity.setStarsVisibility(View.VISIBLE);
                    break;
            }
        }
    }
