/*
 * Worker-thread body for saving a child profile. It calls Baby.createBaby with the given fields
 * and posts the boolean outcome as message 1 to the activity's handler, which updates the UI.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.base.Baby;

class CreateBabyRunnable implements Runnable {
    final BabyInfoActivity activity;
    private final String nickname;
    private final String sex;
    private final String birthday;

    CreateBabyRunnable(BabyInfoActivity activity, String nickname, String sex, String birthday) {
        this.activity = activity;
        this.nickname = nickname;
        this.sex = sex;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        Baby baby = new Baby(activity.context80);
        boolean result = baby.createBaby(activity.context80, nickname, "" + sex, birthday);
        // The primitive result is autoboxed to Boolean here, which CreateBabyHandler casts back.
        activity.handler.sendMessage(activity.handler.obtainMessage(1, result));
    }
}
