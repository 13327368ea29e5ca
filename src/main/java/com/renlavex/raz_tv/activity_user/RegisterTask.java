/*
 * Registers the activity's phoneNum and code as a "phone" account on a worker thread and posts the
 * returned text as message 5, where the success text starts the login.
 */
package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.base.Register;

class RegisterTask implements Runnable {
    private final PhoneLoginActivity activity;

    RegisterTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Register obj = new Register();
        String registerResult = obj.register(activity.context, "phone", "", "", activity.phoneNum,activity.code);
        activity.handler.sendMessage(activity.handler.obtainMessage(5, registerResult));
    }
}
