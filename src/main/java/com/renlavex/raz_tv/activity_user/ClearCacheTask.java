package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.coin.LevelManager;

class ClearCacheTask implements Runnable {
    private final PhoneLoginActivity activity;

    ClearCacheTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Message 6 is sent only after the level sync call returns, and it completes the login.
        new LevelManager().syncLevelOnline(activity.context);
        activity.handler.sendMessage(activity.handler.obtainMessage(6));
    }
}
