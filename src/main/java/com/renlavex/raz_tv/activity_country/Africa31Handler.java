/*
 * Main-thread handler for the level-3.1 activity. It is driven by segment ends (0), loop ticks
 * (1), delayed results from Africa31DelayedMessage (2, 3), the sound-load listener (4) and
 * Africa31DelayRunnable (5). It reads and writes the activity's flags and counters directly, so it
 * must run on the UI thread.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Africa31Handler extends Handler {
    final LevelAfrica3_1Activity activity;

    Africa31Handler(LevelAfrica3_1Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Africa31DelayTask delayTask;
        Thread delayThread = null;

        switch (message.what) {
            case 0:
                // Every segment end first mutes voiceEnabled and re-enables input, whatever the
                // token.
                activity.voiceEnabled = false;
                activity.inputEnabled = true;
                int runToken = (Integer) message.obj;
                if (runToken != activity.sequenceId) {
                    // 序号与当前段不一致时只恢复 voiceEnabled。
                    activity.voiceEnabled = true;
                } else if (activity.sequenceId != 0) {
                    // 500ms 后在主线程展示卡片。
                    delayTask = new Africa31DelayTask(this);
                    if (delayThread == null) {
                        delayThread = new Thread(delayTask);
                    }
                    delayThread.start();
                }
                break;
            case 1:
                int loopId = (Integer) message.obj;
                // At 8 correct answers the progress button is hidden. In the second round the
                // count is also reset, so the label reads 0 / 8 for the next pass.
                if (activity.correctCount == 8) {
                    activity.progressButton.setVisibility(View.GONE);
                    if (activity.secondRound) {
                        activity.correctCount = 0;
                        activity.secondRound = false;
                        activity.progressButton.setText(activity.correctCount + " / 8");
                    }
                } else {
                    activity.progressButton.setVisibility(View.VISIBLE);
                }
                // The handler seeks back to loopStartMs only while the message's id is still the
                // current segment.
                if ((activity.videoView != null) && (activity.sequenceId == loopId)) {
                    activity.videoView.seekTo(activity.loopStartMs);
                    activity.startPlaybackLoop(loopId);
                }
                break;
            case 2:
                activity.resetCards();
                activity.inputEnabled = true;
                activity.cardPanel.setVisibility(View.GONE);
                activity.hideHint();
                if (activity.secondRound) {
                    // The step comes from the count. For correctCount 3 it is 4+6=10 in the second
                    // round and 4+6+16=26 otherwise; advanceStep then moves on from there.
                    activity.stepIndex = 4 + activity.correctCount * 2;
                } else {
                    activity.stepIndex = 4 + activity.correctCount * 2 + 16;
                }
                activity.advanceStep();
                break;
            case 3:
                activity.inputEnabled = true;
                break;
            case 4:
                // Sent 5500ms after sample 10 loads. It fixes stepIndex at 3 before advancing,
                // then plays sound 8.
                activity.stepIndex = 3;
                activity.advanceStep();
                LevelAfrica3_1Activity.playSoundFor(activity, 8);
                break;
            case 5:
                // Clearing hintPending makes the next Africa31DelayRunnable play the letter sound
                // at once instead of waiting 4000ms.
                activity.playLetterSound();
                activity.showHint(1);
                CommonUtil.setBtnFocus(activity.cardButton0);
                activity.hintPending = false;
                break;
            default:
                break;
        }
    }
}
