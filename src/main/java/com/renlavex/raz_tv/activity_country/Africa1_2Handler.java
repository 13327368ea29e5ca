/*
 * Turns the message codes posted to LevelAfrica1_2Activity's handler into UI, playback and
 * navigation actions on that activity. Each code maps to one action: reveal answers and start a
 * timer, restart the current segment, open CountryPassOverActivity, play a feedback sound, jump to
 * a segment, or focus the first answer button. Worker tasks such as DelayedFocusTask1_2 (code 10)
 * and DelayedTimeTask1_2 (code 8) send these codes after sleeping, so this handler does their UI
 * work on the thread it is bound to.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.MediaCommon;

class Africa1_2Handler extends Handler {
    final LevelAfrica1_2Activity activity;

    Africa1_2Handler(LevelAfrica1_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes with no case here, such as 1, 6, 7 and 9, fall to default and are ignored.
        switch (msg.what) {
            case 0:
                // Cleared before showAnswers so the flag is already false while the answers are
                // shown.
                this.activity.triggerPending = false;
                this.activity.showAnswers();
                // With correctCount 0, sound 4 plays and the timer waits 6000 ms; with any other
                // count the timer waits 1000 ms.
                if (this.activity.correctCount == 0) {
                    this.activity.playSoundById(4);
                    this.activity.startTimerThread(6000L);
                    return;
                }
                this.activity.startTimerThread(1000L);
                return;
            case 2:
                // msg.obj must hold an Integer; a null obj makes the unboxing throw.
                int streamId = ((Integer) msg.obj).intValue();
                // A message whose id no longer equals sessionId, or one that arrives while
                // videoView is null, is dropped without restarting playback.
                if (this.activity.videoView != null && this.activity.sessionId == streamId) {
                    this.activity.videoView.seekTo(this.activity.segmentStart);
                    this.activity.startPlayThread(streamId);
                    return;
                }
                return;
            case 3:
                // The extras are fixed at level 4 and countryIndex 6, and finish() closes this
                // level so Back does not return to it.
                Intent intent = new Intent(this.activity.context25, CountryPassOverActivity.class);
                intent.putExtra("level", 4);
                intent.putExtra("countryIndex", 6);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            case 4:
                MediaCommon.playFuxiGood(this.activity.context25);
                return;
            case 5:
                MediaCommon.playFuxiError(this.activity.context25);
                return;
            case 8:
                // Jumps to column 3 of the levelIndex row of timeAfricaLevel1_2.
                this.activity.jumpToSegment(ConstantAfrica.timeAfricaLevel1_2[this.activity.levelIndex][3]);
                return;
            case 10:
                this.activity.playStageFeedback();
                this.activity.showHint(0);
                CommonUtil.setBtnFocus(this.activity.answerButton1);
                return;
            default:
                return;
        }
    }
}
