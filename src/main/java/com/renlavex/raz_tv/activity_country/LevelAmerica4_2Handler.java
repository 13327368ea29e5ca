package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.MediaCommon;

/**
 * Runs on the looper it is given. The worker runnables post here so that view and video changes
 * for level 4-2 happen on that thread.
 */
class LevelAmerica4_2Handler extends Handler {
    final LevelAmerica4_2Activity activity;

    LevelAmerica4_2Handler(LevelAmerica4_2Activity a, Looper looper) {
        super(looper);
        this.activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                this.activity.videoisFirst = false;
                // Mode 0 asks questions until 5 first-round answers are correct, mode 1 until 8
                // second-round ones are. Without isPlay, message 0 only clears
                // videoisFirst.
                if (this.activity.stage == 0 && this.activity.rightNum1 < 5 && this.activity.isPlay) {
                    this.activity.vidioStart1();
                    // On the first pass 4500 goes to callDoCircle and the listen sound is not
                    // played here. Later passes play it at once.
                    if (this.activity.round1Times == 1) {
                        LevelAmerica4_2Activity.callDoCircle(this.activity, 4500);
                    } else {
                        this.activity.playSound1();
                    }
                } else if (this.activity.stage == 1 && this.activity.rightNum2 < 8 && this.activity.isPlay) {
                    this.activity.intiPic2();
                    if (this.activity.round2Times == 1) {
                        this.activity.disPlayPic2();
                        LevelAmerica4_2Activity.callDoCircle2(this.activity, 4500);
                    } else {
                        this.activity.playSound2();
                    }
                }
                break;
            case 2:
                // obj must be an Integer segment id. The message is dropped if the video view is
                // gone or time has moved on to another segment.
                int targetId = (Integer) message.obj;
                if (!(this.activity.mPlayer == null || this.activity.time != targetId)) {
                    this.activity.mPlayer.seekTo(this.activity.segmentBegin);
                    this.activity.startSegmentTask(targetId);
                }
                break;
            case 3:
                // Level 4 and countryIndex 21 tell the pass-over screen what was finished.
                // Finishing keeps back navigation from returning here.
                this.activity.startActivity(new Intent(this.activity.context, CountryPassOverActivity.class).putExtra("level", 4).putExtra("countryIndex", 21));
                this.activity.finish();
                break;
            case 4:
                MediaCommon.playFuxiGood(this.activity.context);
                break;
            case 5:
                MediaCommon.playFuxiError(this.activity.context);
                break;
            case 8:
                this.activity.unVisible();
                this.activity.stopShou();
                this.activity.keyLocked = false;
                this.activity.mClick = false;
                // Moves to the next listen item and replays from column 3 of the current timing
                // row. The start is 2 later when the random value is odd.
                LevelAmerica4_2Activity activity = this.activity;
                activity.mListen = activity.mListen + 1;
                if (BaseCommon.randData(10) % 2 == 0) {
                    this.activity.seekToSegment(ConstantAmerica.timeAmerica4_2[this.activity.initCircleFalg][3]);
                } else {
                    this.activity.seekToSegment(ConstantAmerica.timeAmerica4_2[this.activity.initCircleFalg][3] + 2);
                }
                break;
            case 10:
                this.activity.playSound1();
                break;
            case 11:
                this.activity.playSound2();
                break;
            case 12:
                CommonAnimation.enlargeAnimation2(this.activity.ivY, 800);
                this.activity.playSound3();
                break;
            case 13:
                CommonAnimation.enlargeAnimation3(this.activity.rl_2, 800);
                this.activity.playSound2();
                break;
            case 14:
                LevelAmerica4_2Activity activity2 = this.activity;
                activity2.wordNum = activity2.wordNum + 1;
                // Setting isPlay lets the next message 0 show a question again. The
                // answer flags are cleared so input is accepted.
                this.activity.isPlay = true;
                this.activity.mClick = false;
                this.activity.unVisible();
                this.activity.stopShou();
                this.activity.keyLocked = false;
                // INVISIBLE: the replay button keeps its layout space while hidden.
                this.activity.replay.setVisibility(View.INVISIBLE);
                this.activity.seekToSegment(ConstantAmerica.timeAmerica4_2[this.activity.initCircleFalg][3]);
                break;
        }
    }
}
