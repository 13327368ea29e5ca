package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.dialog.ViewHelper;

/**
 * Handles Level 5 messages on its looper. The codes cover cue completion (0), star reveals (1), a
 * seek back into the current segment (2), advancing a step (3), a delayed retry for certain stages
 * (4) and the end prompt (5). Messages that carry a step are compared with activity.stepIndex, so
 * messages for a step that has already passed do nothing. Code 4 starts a Level5RetryTask thread,
 * which later sends code 5 back to this handler.
 */
class Level5Handler extends Handler {
    final Level5_1Activity activity;

    Level5Handler(Level5_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                activity.pendingCue = false;
                int soundId = (Integer) msg.obj;
                // A late cue for an earlier step sets pendingCue back to true and stops here.
                if (soundId != activity.stepIndex) {
                    activity.pendingCue = true;
                    break;
                }
                // Steps up to 12 get the regular hint; later steps show and pulse hintImage
                // instead.
                if (activity.stepIndex <= 12) {
                    activity.showHint();
                }else {
                    activity.hintImage.setVisibility(View.VISIBLE);
                    ViewHelper.startPulseAnimation(activity.hintImage);
                }
            }
            break;
            case 1:{
                int starStep = (int) msg.obj;
                // Only steps 6, 8, 10 and 12 reveal a star, one image each; any other value is
                // ignored.
                if (starStep == 6) {
                    activity.star1Image.setVisibility(View.VISIBLE);
                } else if (starStep == 8) {
                    activity.star2Image.setVisibility(View.VISIBLE);
                } else if (starStep == 10) {
                    activity.star3Image.setVisibility(View.VISIBLE);
                } else if (starStep == 12) {
                    activity.star4Image.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 2:{
                int jumpStep = (int) msg.obj;
                if (activity.videoView != null && activity.stepIndex == jumpStep) {
                    activity.videoView.seekTo(activity.segmentStart);
                    activity.playSegment(jumpStep);
                }
            }

            break;
            case 3: // 消息代码 3：前进下一步骤
                if (activity.stepIndex < 50) {
                    activity.pendingCue = true;
                    activity.advanceStep();
                }
                break;
            case 4:
                // This tests stageIndex, not stepIndex, against a fixed set of stages; other
                // stages get no retry thread.
                if (activity.stageIndex == 34 || activity.stageIndex == 50 || activity.stageIndex == 64 || activity.stageIndex == 78 || activity.stageIndex == 15 || activity.stageIndex == 19
                        || activity.stageIndex == 23 || activity.stageIndex == 0 || activity.stageIndex == 1) {
                    // 特定阶段启动延时播放线程
                    new Thread(new Level5RetryTask(this)).start();
                }
                break;
            case 5:
                activity.showEndPrompt();
                break;
        }
    }
}
