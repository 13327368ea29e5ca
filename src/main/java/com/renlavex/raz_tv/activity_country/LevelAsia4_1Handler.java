/*
 * Reacts to the activity's message codes by changing its fields, views and playback directly. Most
 * timing values come from the activity's current row of ConstantAsia.timeAsia4_1: column 3 gives a
 * seek target and column 4 marks segments that show progress. Code 0 sets up the stage and hints
 * for the current segment. Code 2 restarts a looping segment, and code 13 closes a round. Code 3
 * leaves for the pass-over screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAsia4_1Handler extends Handler {
        final LevelAsia4_1Activity activity;

        LevelAsia4_1Handler(LevelAsia4_1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 13:
                    // Marks the round as ready. In stage 1 or 2, at progress 8 with fewer than 16
                    // prompts, both the question panel and the hint button are hidden. In stage 2
                    // the panel is hidden at any progress.
                    activity.roundReady = true;
                    if ((activity.stage == 1 || activity.stage == 2) && activity.progress == 8
                            && activity.promptCount < 16) {
                        activity.questionPanel.setVisibility(View.INVISIBLE);
                        activity.hintButton.setVisibility(View.INVISIBLE);
                    }
                    if (activity.stage == 2) {
                        activity.questionPanel.setVisibility(View.INVISIBLE);
                    }
                    activity.hideHint();
                    // The seek uses column 3 of the current segment's row. isAnswering is cleared
                    // only after the seek is requested.
                    activity.seekSegment(ConstantAsia.timeAsia4_1[activity.currentSegment][3]);
                    activity.isAnswering = false;
                    break;
                case 3:
                    // The extras name level 2 and country index 15. The activity finishes after
                    // the new screen starts.
                    activity.startActivity(new Intent(activity.context,
                            CountryPassOverActivity.class).putExtra("level", 2)
                            .putExtra("countryIndex", 15));
                    activity.finish();
                    break;
                case 5:
                    MediaCommon.playFuxiError(activity.context);
                    break;
                case 0:
                    // Clears markerPending first. Only segment 3 shows a hint here, on the first
                    // visible one of choice buttons 0 and 1.
                    activity.markerPending = false;
                    if (activity.currentSegment == 3) {
                        if (activity.choiceButton0.getVisibility() == View.VISIBLE) {
                            activity.showHint(0);
                            CommonUtil.setBtnFocus(activity.choiceButton0);
                        } else if (activity.choiceButton1.getVisibility() == View.VISIBLE) {
                            activity.showHint(1);
                            CommonUtil.setBtnFocus(activity.choiceButton1);
                        }
                    }
                    Log.d("robin_whichViewHasFocus", ""
                            + activity.getWindow().getDecorView().findFocus());
                    // Both ranges include their ends, so segments 7 to 21 and 27 to 39 qualify.
                    // The stage is read after setupStage, so any change that call makes is seen.
                    // In stage 2, sound 4 plays before hint 2 and focus go to cardButton0.
                    if ((activity.currentSegment >= 7 && activity.currentSegment <= 21)
                            || (activity.currentSegment >= 27 && activity.currentSegment <= 39)) {
                        activity.setupStage(activity.choiceIndex);
                        if (activity.stage == 2) {
                            activity.playSound(4);
                        }
                        activity.showHint(2);
                        CommonUtil.setBtnFocus(activity.cardButton0);
                    }
                    break;
                case 6:
                    // Rebuilds the stage from choiceIndex before calling seekSegment with 3.
                    activity.setupStage(activity.choiceIndex);
                    activity.seekSegment(3);
                    break;
                case 2:
                    int positionStart = (Integer) msg.obj;
                    // A row flagged 1 in column 4 switches to stage 1 after a 400 ms pause, but
                    // only once roundReady has been set. The same flag shows progress, whether or
                    // not the round is ready.
                    if (ConstantAsia.timeAsia4_1[activity.currentSegment][4] == 1) {
                        if (activity.roundReady) {
                            // Switches to stage 1 on the UI thread after a short pause
                            LevelAsia4_1DelayedRunnable showVideo = new LevelAsia4_1DelayedRunnable(
                                    LevelAsia4_1Handler.this);
                            final Thread thread = new Thread(showVideo);
                            thread.start();
                        }
                    }
                    if (ConstantAsia.timeAsia4_1[activity.currentSegment][4] == 1) {
                        activity.showProgress();
                    }
                    // msg.obj must be an Integer. Only a value equal to segmentIndex seeks to
                    // segmentStart and restarts playback, so older loop messages are ignored.
                    if (activity.videoView != null && activity.segmentIndex == positionStart) {
                        activity.videoView.seekTo(activity.segmentStart);
                        activity.startPlayback(positionStart);
                    }
                    break;
                case 8:
                    // Seeks by column 3 of the current row, as code 13 does, but leaves all flags
                    // unchanged.
                    activity.seekSegment(ConstantAsia.timeAsia4_1[activity.currentSegment][3]);
                    break;
                case 10:
                    activity.playTargetSound();
                    break;
            }
        }
    }
