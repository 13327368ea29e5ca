/*
 * Turns message codes into actions on the activity, running on the given Looper and reading and
 * writing the activity's fields directly. Message 0 picks a stage from currentIndex, 2 restarts a
 * video segment, 3 opens CountryPassOverActivity and finishes, and 5 forces stage 2; other codes
 * do nothing.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAmerica5_0Handler extends Handler {
    final LevelAmerica5_0Activity activity;

    LevelAmerica5_0Handler(LevelAmerica5_0Activity a, Looper looper) {
        super(looper);
        this.activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Message 0 always clears both flags first, whichever stage follows.
                this.activity.eventSent = false;
                this.activity.clickLocked = false;
                // Index 3 plays sound 0 and still falls through to the checks below, where 3 < 13
                // can also pick stage 0.
                if (this.activity.currentIndex == 3) {
                    this.activity.playSound(0);
                }
                if (this.activity.currentIndex < 13 && this.activity.isReady) {
                    this.activity.setStage(0);
                    CommonUtil.setBtnFocus(this.activity.choiceView1);
                    // Clearing isReady makes stage 0 start once; a later message 0 with index
                    // below 13 does nothing until isReady is set again.
                    this.activity.isReady = false;
                    return;
                } else if (this.activity.currentIndex == 17 || this.activity.currentIndex == 25 || this.activity.currentIndex == 33 || this.activity.currentIndex == 41) {
                    this.activity.setStage(1);
                    return;
                } else if (this.activity.currentIndex == 21 || this.activity.currentIndex == 29 || this.activity.currentIndex == 37 || this.activity.currentIndex == 45) {
                    this.activity.setStage(2);
                    CommonUtil.setBtnFocus(this.activity.resultView);
                    return;
                } else {
                    return;
                }
            case 2:
                int targetId = (Integer) message.obj;
                // obj must be an Integer; the message is dropped unless the video view exists and
                // obj still equals playToken, so a segment that has since been replaced is not
                // restarted.
                if (!(this.activity.videoView == null || this.activity.playToken != targetId)) {
                    this.activity.videoView.seekTo(this.activity.startTime);
                    this.activity.startPlayThread(targetId);
                    return;
                }
                return;
            case 3:
                this.activity.startActivity(new Intent(this.activity.context, CountryPassOverActivity.class).putExtra("level", 1).putExtra("countryIndex", 22));
                this.activity.finish();
                return;
            case 5:
                this.activity.setStage(2);
                return;
            default:
                return;
        }
    }
}
