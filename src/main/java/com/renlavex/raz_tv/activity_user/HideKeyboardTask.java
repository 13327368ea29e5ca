/*
 * Waits 10 ms on its own thread and then calls CommonUtil.hintKbTwo with the activity context;
 * that call runs on this worker thread, not the UI thread.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.utils.CommonUtil;

class HideKeyboardTask implements Runnable {
    private final PhoneLoginActivity activity;

    HideKeyboardTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10);
            CommonUtil.hintKbTwo(activity.context);
        } catch (InterruptedException e) { e.printStackTrace(); }
    }
}
