/*
 * Main-thread handler for the level-3.2 activity. It shows the options after a segment ends (0),
 * loops segments (2), opens the pass screen (3) and plays the good or error review sound (4, 5).
 * It also jumps to a timed segment (8) and focuses the first option (10). Cases 8 and 10 are sent
 * by Africa32DelayedMessage8Task and Africa32DelayedMessage.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.MediaCommon;

class Africa32Handler extends Handler {
    final LevelAfrica3_2Activity activity;

    Africa32Handler(LevelAfrica3_2Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Intent startMain;

        switch (message.what) {
            case 0:
                activity.cuePending = false;
                activity.showOptions();
                // With correctCount at 0, sound 4 also plays and the continue delay
                // is 4000ms rather than 1000ms.
                if (activity.correctCount == 0) {
                    activity.playSound(4);
                    activity.startPlaybackLoop(4000L);
                } else {
                    activity.startPlaybackLoop(1000L);
                }
                break;
            case 2:
                int seq = (Integer) message.obj;
                // The segment loops only while seq still matches segmentIndex, so a stale loop
                // message is ignored.
                if ((activity.videoView != null) && (activity.segmentIndex == seq)) {
                    activity.videoView.seekTo(activity.segmentStart);
                    activity.seekSegment(seq);
                }
                break;
            case 3:
                // Opens the pass screen with level 4 and countryIndex 8 as extras, then finishes
                // this activity so Back does not return here.
                startMain = new Intent(activity.context31, CountryPassOverActivity.class);
                startMain.putExtra("level", 4);
                startMain.putExtra("countryIndex", 8);
                activity.startActivity(startMain);
                activity.finish();
                break;
            case 4:
                MediaCommon.playFuxiGood(activity.context31);
                break;
            case 5:
                MediaCommon.playFuxiError(activity.context31);
                break;
            case 8:
                // Reads column 3 of the row at segmentCursor in ConstantAfrica.timeAfricaLevel3_2,
                // so the cursor must lie within the table's rows.
                activity.jumpToSegment(ConstantAfrica.timeAfricaLevel3_2[activity.segmentCursor][3]);
                break;
            case 10:
                activity.showHint(1);
                CommonUtil.setBtnFocus(activity.optionButton1);
                activity.playFeedback();
                break;
            default:
                break;
        }
    }
}
