package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
                this.activity.gameStarted = false;
                // Mode 0 asks questions until 5 first-round answers are correct, mode 1 until 8
                // second-round ones are. Without readyForQuestion, message 0 only clears
                // gameStarted.
                if (this.activity.mode == 0 && this.activity.correctFirst < 5 && this.activity.readyForQuestion) {
                    this.activity.showFirstQuestion();
                    // On the first pass 4500 goes to access$4200 and the listen sound is not
                    // played here. Later passes play it at once.
                    if (this.activity.firstRoundCount == 1) {
                        LevelAmerica4_2Activity.access$4200(this.activity, 4500);
                    } else {
                        this.activity.playListenSound();
                    }
                } else if (this.activity.mode == 1 && this.activity.correctSecond < 8 && this.activity.readyForQuestion) {
                    this.activity.showSecondQuestion();
                    if (this.activity.secondRoundCount == 1) {
                        this.activity.showSecondOptions();
                        LevelAmerica4_2Activity.access$4700(this.activity, 4500);
                    } else {
                        this.activity.playPhonicsSound();
                    }
                }
                break;
            case 2:
                // obj must be an Integer segment id. The message is dropped if the video view is
                // gone or playId has moved on to another segment.
                int targetId = (Integer) message.obj;
                if (!(this.activity.videoView == null || this.activity.playId != targetId)) {
                    this.activity.videoView.seekTo(this.activity.segmentStart);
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
                this.activity.hideAllViews();
                this.activity.hideHandHint();
                this.activity.answered = false;
                this.activity.answerLocked = false;
                // Moves to the next listen item and replays from column 3 of the current timing
                // row. The start is 2 later when the random value is odd.
                LevelAmerica4_2Activity activity = this.activity;
                activity.listenIndex = activity.listenIndex + 1;
                if (BaseCommon.randData(10) % 2 == 0) {
                    this.activity.seekToSegment(ConstantAmerica.timeAmerica4_2[this.activity.currentIndex][3]);
                } else {
                    this.activity.seekToSegment(ConstantAmerica.timeAmerica4_2[this.activity.currentIndex][3] + 2);
                }
                break;
            case 10:
                this.activity.playListenSound();
                break;
            case 11:
                this.activity.playPhonicsSound();
                break;
            case 12:
                CommonAnimation.enlargeAnimation2(this.activity.lineImage, 800);
                this.activity.playPhonicsSoundAlt();
                break;
            case 13:
                CommonAnimation.enlargeAnimation3(this.activity.answerLayout, 800);
                this.activity.playPhonicsSound();
                break;
            case 14:
                LevelAmerica4_2Activity activity2 = this.activity;
                activity2.choiceIndex = activity2.choiceIndex + 1;
                // Setting readyForQuestion lets the next message 0 show a question again. The
                // answer flags are cleared so input is accepted.
                this.activity.readyForQuestion = true;
                this.activity.answerLocked = false;
                this.activity.hideAllViews();
                this.activity.hideHandHint();
                this.activity.answered = false;
                // 4 is View.INVISIBLE, so the replay button keeps its layout space while hidden.
                this.activity.replayButton.setVisibility(4);
                this.activity.seekToSegment(ConstantAmerica.timeAmerica4_2[this.activity.currentIndex][3]);
                break;
        }
    }
}
