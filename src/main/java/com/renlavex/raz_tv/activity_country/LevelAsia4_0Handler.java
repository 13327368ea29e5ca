/*
 * Runs the activity's message codes on the handler's thread and reads and writes the activity's
 * fields directly. Code 0 unlocks input, then picks a stage, a hint and the focused button from
 * currentPlayNumber and answerNum. Code 2 restarts a looping video segment. Code 3 opens the
 * pass-over screen and finishes the activity, and code 5 switches to stage 2.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAsia4_0Handler extends Handler {
        final LevelAsia4_0Activity activity;

        LevelAsia4_0Handler(LevelAsia4_0Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Both flags are cleared before any branch runs. Input is unlocked even when
                    // currentPlayNumber matches no branch below.
                    activity.promptFlag = false;
                    activity.isCanPlayNext = false;
                    // Below play number 17, stage 0 appears only while answerNum is 0. For
                    // example, currentPlayNumber 10 with answerNum 1 matches no branch, so nothing
                    // is shown.
                    if (activity.currentPlayNumber < 17 && activity.answerNum == 0) {
                        activity.stage(0);
                        activity.showHint(0);
                        CommonUtil.setBtnFocus(activity.ib_answers0);
                    } else if (activity.currentPlayNumber == 17 || activity.currentPlayNumber == 25
                            || activity.currentPlayNumber == 33 || activity.currentPlayNumber == 41) {
                        // Play numbers 17, 25, 33 and 41 are eight apart. The hint and focus go to
                        // the first of answers 6 to 9 that is still visible, and to none if all
                        // four are hidden.
                        activity.stage(1);
                        if (activity.ib_answers6.getVisibility() == View.VISIBLE) {
                            activity.showHint(6);
                            CommonUtil.setBtnFocus(activity.ib_answers6);
                        } else if (activity.ib_answers7.getVisibility() == View.VISIBLE) {
                            activity.showHint(7);
                            CommonUtil.setBtnFocus(activity.ib_answers7);
                        } else if (activity.ib_answers8.getVisibility() == View.VISIBLE) {
                            activity.showHint(8);
                            CommonUtil.setBtnFocus(activity.ib_answers8);
                        } else if (activity.ib_answers9.getVisibility() == View.VISIBLE) {
                            activity.showHint(9);
                            CommonUtil.setBtnFocus(activity.ib_answers9);
                        }
                    } else if (activity.currentPlayNumber == 21 || activity.currentPlayNumber == 29
                            || activity.currentPlayNumber == 37 || activity.currentPlayNumber == 45) {
                        // Play numbers 21, 29, 37 and 45 each come four after one of the numbers
                        // above. Here hint 12 is shown and focus moves to the next button.
                        activity.stage(2);
                        activity.showHint(12);
                        CommonUtil.setBtnFocus(activity.ib_next);
                    }
                    break;
                case 2:
                    // msg.obj must be an Integer. A message whose value no longer equals
                    // playPosition is stale and ignored, so only the latest loop restarts.
                    int positionStart = (Integer) msg.obj;
                    if (activity.videoView != null && activity.playPosition == positionStart) {
                        // The video seeks back to playPositionStart before initSegment runs, so
                        // the segment starts again from its beginning.
                        activity.videoView.seekTo(activity.playPositionStart);
                        activity.initSegment(positionStart);
                    }
                    break;
                case 3:
                    // The extras name level 1 and country index 15. The activity finishes right
                    // after the new screen starts.
                    activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class)
                            .putExtra("level", 1).putExtra("countryIndex", 15));
                    activity.finish();
                    break;
                case 5:
                    // Only the stage changes here. The flags, hints and focus stay as they were.
                    activity.stage(2);
                    break;
            }
        }
    };
