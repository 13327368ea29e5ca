/*
 * Asks AuthUtils for a verification code for the activity's phoneNum on a worker thread; the
 * handler shows any non-blank result from message 2 as a toast.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.config.AuthUtils;

class SendCodeTask implements Runnable {
    private final PhoneLoginActivity activity;

    SendCodeTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String codeResult = AuthUtils.requestAuthCode(activity.context, activity.phoneNum);
        activity.handler.sendMessage(activity.handler.obtainMessage(2, codeResult));
    }
}
