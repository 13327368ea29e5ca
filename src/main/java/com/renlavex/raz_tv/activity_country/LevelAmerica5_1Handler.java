/*
 * Dispatches the activity's message codes on the given Looper: it starts question stages at fixed
 * indices, restarts video segments, leaves for CountryPassOverActivity, plays sounds and counts
 * correct answers. It changes the activity's fields directly, so the runnables that send these
 * messages and this handler share that state. Messages 8 and 6 chain, because 8 schedules 6 after
 * 1.5 s.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAmerica5_1Handler extends Handler {
    final LevelAmerica5_1Activity activity;

    LevelAmerica5_1Handler(LevelAmerica5_1Activity a, Looper looper) {
        super(looper);
        this.activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Both flags clear on every message 0, even when the index starts no stage.
                this.activity.startPending = false;
                this.activity.answering = false;
                // Stage 0 starts only at indices 3, 11, 19 and 27, eight apart; any other index
                // only resets the flags.
                if (this.activity.currentIndex == 3 || this.activity.currentIndex == 11 || this.activity.currentIndex == 19 || this.activity.currentIndex == 27) {
                    this.activity.setStage(0);
                    // focus the first visible option
                    int i = 0;
                    // If no option is visible, the loop ends without moving focus.
                    while (true) {
                        if (i >= this.activity.optionViews.length) {
                            break;
                        } else if (this.activity.optionViews[i].getVisibility() == View.VISIBLE) {
                            CommonUtil.setBtnFocus(this.activity.optionViews[i]);
                            break;
                        } else {
                            i++;
                        }
                    }
                    this.activity.playAfterDelay(1, 500L);
                    return;
                }
                return;
            case 2:
                int targetId = ((Integer) message.obj).intValue();
                // obj must be an Integer or the cast throws; the seek is skipped when the view is
                // null or segmentIndex has moved to another segment.
                if (!(this.activity.videoView == null || this.activity.segmentIndex != targetId)) {
                    this.activity.videoView.seekTo(this.activity.segmentStart);
                    this.activity.prepareSegment(targetId);
                    return;
                }
                return;
            case 3:
                this.activity.startActivity(new Intent(this.activity.context, CountryPassOverActivity.class).putExtra("level", 2).putExtra("countryIndex", 22));
                this.activity.finish();
                return;
            case 5:
                this.activity.setStage(2);
                return;
            case 6:
                this.activity.playSoundById(6);
                return;
            case 7:
                MediaCommon.playFuxiError(this.activity.context);
                return;
            case 8:
                LevelAmerica5_1Activity activity2 = this.activity;
                activity2.correctCount = activity2.correctCount + 1;
                // The label shows the count over a fixed 8; for example, the third correct answer
                // shows 3/8, and nothing here caps the count.
                this.activity.countText.setText(String.valueOf(this.activity.correctCount) + "/8");
                this.activity.scheduleMessage(6, 1500);
                return;
            case 9:
                this.activity.setStage(3);
                return;
            case 10:
                // Column 3 of the currentIndex row in timeAmerica5_1 gives the segment to jump to,
                // so currentIndex must be a valid row.
                this.activity.jumpToSegment(ConstantAmerica.timeAmerica5_1[this.activity.currentIndex][3]);
                return;
            default:
                return;
        }
    }
}
