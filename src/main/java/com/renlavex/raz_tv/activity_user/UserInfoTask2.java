/*
 * Calls User.getUserInfo for the activity's phoneNum on a worker thread; the return value is
 * dropped and no handler message is posted.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.base.User;

class UserInfoTask2 implements Runnable {
    private final PhoneLoginActivity activity;

    UserInfoTask2(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        User obj = new User(activity.context);
        obj.getUserInfo(activity.context, activity.phoneNum);
    }
}
