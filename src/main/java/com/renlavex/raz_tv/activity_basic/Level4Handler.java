/*
 * Runs on its looper and turns numbered messages from the Level 4 background tasks into activity
 * changes. These are a cue finishing (0), a seek back into the current video segment (2),
 * advancing a stage (3), logging text (4) and showing the stars (6). Messages that carry a step
 * number are compared with activity.stage, so messages left over from an earlier step do nothing.
 * Codes without a case are ignored.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;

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
                    activity.layer = false;
                    int completedStep = (Integer) msg.obj;
                    // A finished cue for an older step sets layer back to true and skips the rest,
                    // so clickLocked stays as it was.
                    if (completedStep != activity.stage) {
                        activity.layer = true;
                        break;
                    }
                    // Stages 29 to 32 match neither branch, so they show neither the next button
                    // nor the pronunciation and hand views.
                    if (activity.stage <= 28) {
                        activity.showNextButton();
                    } else if (activity.stage >= 33) {
                        activity.img_pron.setVisibility(View.VISIBLE);
                        ViewHelper.startPulseAnimation(activity.img_pron);
                        activity.img_shou.setVisibility(View.VISIBLE);
                        activity.animateView(activity.img_shou, 15);
                        CommonAnimation.startShouAnimation(activity.img_shou);
                    }
                    // 特定步骤启动播放线程
                    if (activity.stage == 0 || activity.stage == 4 || activity.stage == 5 ||
                            activity.stage == 10 || activity.stage == 11 || activity.stage == 16 ||
                            activity.stage == 17 || activity.stage == 22 || activity.stage == 23) {
                        activity.showNextDelayed(2131034117);
                    }
                    // Reached only when the completed step matches the current stage.
                    activity.clickLocked = false;
                    break;
                case 2: // 消息代码 2：跳转到相应视频段继续播放
                    int segmentId = (Integer) msg.obj;
                    // Seeks to movieStart only if the view exists and the message still names the
                    // current stage.
                    if (activity.mVideoView_1 != null && activity.stage == segmentId) {
                        activity.mVideoView_1.seekTo(activity.movieStart);
                        activity.startClockThread(segmentId);
                    }
                    break;
                case 3: // 消息代码 3：前进下一步骤
                    // Stage 50 and above is never advanced.
                    if (activity.stage < 50) {
                        activity.layer = true;
                        activity.nextStage();
                    }
                    break;
                case 4: // 消息代码 4：处理字符串消息
                    String logTag = (String) msg.obj;
                    activity.log(logTag);
                    break;
                case 6: // 消息代码 6：显示星星
                    activity.setStarVisibility(View.VISIBLE);
                    break;
            }
        }
    }
