package com.renlavex.raz_tv.activity_user;

import android.content.DialogInterface;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.DataCleanManager;

/**
 * Positive button of the logout dialog. It clears the level and drops the access token. Then it
 * clears the user info, buy status, level and shared preferences, and requests a visitor token
 * before closing.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final BabyInfoActivity activity;

    LogoutClickListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new CacheSp().clearLevel(activity.context80);

        AccessToken accessToken = new AccessToken();
        accessToken.spSetAccessToken(activity.context80,null);

        new CacheSp().clearUserInfo(activity.context80);
        new CacheSp().clearBuyStatus(activity.context80);
        new CacheSp().clearLevel(activity.context80);
        DataCleanManager.cleanSharedPreference(activity.context80);
        new AccessToken().visitorToken(activity.context80);  // 清除之后再取游客令牌, 否则随所有偏好一起被清掉

        // 关闭界面
        activity.finish();
    }
}
