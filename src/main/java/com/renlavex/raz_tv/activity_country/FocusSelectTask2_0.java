/*
 * Runs on the UI thread through runOnUiThread. It shows overlayLayout and focuses the first
 * visible button among choiceButton1 to choiceButton4, checked in that order, with hints 4 to 7
 * paired to them. If none is visible, only the overlay is shown. It reaches the activity through
 * parentTask.handler.activity.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;
import com.renlavex.raz_tv.utils.CommonUtil;

class FocusSelectTask2_0 implements Runnable {
    final FocusDelayTask2_0 parentTask;

    FocusSelectTask2_0(FocusDelayTask2_0 parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        this.parentTask.handler.activity.overlayLayout.setVisibility(View.VISIBLE);
        // If choiceButton1 is hidden and choiceButton2 is visible, hint 5 is shown and
        // choiceButton2 gets focus; choiceButton3 and choiceButton4 are not checked.
        if (this.parentTask.handler.activity.choiceButton1.getVisibility() == View.VISIBLE) {
            this.parentTask.handler.activity.showHint(4);
            CommonUtil.setBtnFocus(this.parentTask.handler.activity.choiceButton1);
        } else if (this.parentTask.handler.activity.choiceButton2.getVisibility() == View.VISIBLE) {
            this.parentTask.handler.activity.showHint(5);
            CommonUtil.setBtnFocus(this.parentTask.handler.activity.choiceButton2);
        } else if (this.parentTask.handler.activity.choiceButton3.getVisibility() == View.VISIBLE) {
            this.parentTask.handler.activity.showHint(6);
            CommonUtil.setBtnFocus(this.parentTask.handler.activity.choiceButton3);
        } else if (this.parentTask.handler.activity.choiceButton4.getVisibility() == View.VISIBLE) {
            this.parentTask.handler.activity.showHint(7);
            CommonUtil.setBtnFocus(this.parentTask.handler.activity.choiceButton4);
        }
    }
}
