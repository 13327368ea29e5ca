/*
 * Loads the baby list through Baby.getBabyList on a worker thread and posts the result to the
 * activity handler as message 4, where a null list opens the baby-info screen.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.base.Baby;

class BabyListTask implements Runnable {
    private final PhoneLoginActivity activity;

    BabyListTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Baby babyModel = new Baby(activity.context);
        Baby result = babyModel.getBabyList(activity.context);
        activity.handler.sendMessage(activity.handler.obtainMessage(4, result));
    }
}
