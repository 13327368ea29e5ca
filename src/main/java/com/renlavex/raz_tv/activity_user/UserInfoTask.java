/*
 * Loads the signed-in user from the user-center content provider in the background and then closes
 * BabyInfoActivity. If no user row comes back, it first clears the login state and requests a
 * visitor token.
 */
package com.renlavex.raz_tv.activity_user;

import android.os.AsyncTask;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.config.UserInfo;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.DataCleanManager;

class UserInfoTask extends AsyncTask<Object, Object, UserInfo> {
    final BabyInfoActivity activity;

    UserInfoTask(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(UserInfo result) {
        super.onPostExecute(result);
        // A null result means the provider gave no user row. The task drops the token, clears caches
        // and preferences, and then requests a visitor token.
        if(result == null) {
            CacheSp cacheSp = new CacheSp();
            cacheSp.clearLevel(activity.context80);

            AccessToken accessToken = new AccessToken();
            accessToken.spSetAccessToken(activity.context80, null);

            CacheSp cacheSp1 = new CacheSp();
                cacheSp1.clearUserInfo(activity.context80);
                new CacheSp().clearBuyStatus(activity.context80);
                new CacheSp().clearLevel(activity.context80);
                CommonSharePreferences.clearCommonSharePreferences(activity.context80);
                DataCleanManager.cleanSharedPreference(activity.context80);
                new AccessToken().visitorToken(activity.context80);  // 清除之后再取游客令牌, 否则随所有偏好一起被清掉
        }
        // Runs for both null and non-null results, so the activity always closes when the task
        // completes.
        activity.finish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserInfo doInBackground(Object... arg0) {
        UserInfo vo = new UserInfo();
        // getBaseUserInfo runs here on the background thread, keeping the provider query off the
        // UI thread; it returns null when there is no row.
        vo = activity.getBaseUserInfo();
        return vo;
    }
}
