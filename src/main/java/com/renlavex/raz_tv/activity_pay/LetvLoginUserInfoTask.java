/*
 * Fetches user info for the openid kept in shared preferences, on a worker thread; it posts
 * nothing, so login never waits on it.
 */
package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class LetvLoginUserInfoTask implements Runnable {
    final LetvLoginActivity activity;

    LetvLoginUserInfoTask(LetvLoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new User(activity.context).getUserInfo(activity.context, CommonSharePreferences.getLetvOpenid(activity.context));
    }
}
