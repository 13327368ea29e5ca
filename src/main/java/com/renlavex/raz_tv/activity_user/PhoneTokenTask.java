/*
 * Requests an access token for the activity's phoneNum and code on a worker thread and posts the
 * returned string as message 3, where an empty result leads to the stored-token check.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.base.AccessToken;

class PhoneTokenTask implements Runnable {
    private final PhoneLoginActivity activity;

    PhoneTokenTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccessToken obj = new AccessToken();
        String tokenResult = obj.getPhoneAccessTokenData(activity.context, activity.phoneNum, activity.code);
        activity.handler.sendMessage(activity.handler.obtainMessage(3, tokenResult));
    }
}
