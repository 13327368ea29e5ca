/*
 * Hides the soft keyboard off the UI thread after a 10 ms pause, through CommonUtil.hintKbTwo.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.utils.CommonUtil;

class HideKeyboardRunnable implements Runnable {
    final BabyInfoActivity activity;

    HideKeyboardRunnable(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10);
            CommonUtil.hintKbTwo(activity.context80);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
