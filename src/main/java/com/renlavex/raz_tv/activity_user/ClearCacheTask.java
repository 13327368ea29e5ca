package com.renlavex.raz_tv.activity_user;

import com.renlavex.raz_tv.coin.LevelManager;
import com.renlavex.raz_tv.utils.MyToast;

class ClearCacheTask implements Runnable {
    private final PhoneLoginActivity activity;

    ClearCacheTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Message 6 is sent only after the level sync call returns, and it completes the login.
        // 离线时的提示由主线程的 onLoginSuccess 给出 (Toast 不能在工作线程显示)
        if (new MyToast().hasInternetConnection(activity.context))
            new LevelManager().syncLevelOnline(activity.context);
        activity.handler.sendMessage(activity.handler.obtainMessage(6));
    }
}
