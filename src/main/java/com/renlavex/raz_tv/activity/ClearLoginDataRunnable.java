/*
 * Runs on a worker thread started by WelcomeActivity and wipes locally cached login data when the
 * stored user does not match the id returned by CommonSharePreferences.getBfUid. The wipe clears
 * the cached level, user info, purchase state, access token and shared preferences, then asks for
 * a visitor token; when the ids match, nothing changes.
 */
package com.renlavex.raz_tv.activity;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.config.UserInfo;
import com.renlavex.raz_tv.config.UserInfoProvider;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.DataCleanManager;

class ClearLoginDataRunnable implements Runnable {
	final WelcomeActivity activity;

	ClearLoginDataRunnable(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	public void run() {
		UserInfo userinfo = new UserInfo();
		userinfo = UserInfoProvider.getUserInfo(activity.context6);
		// The null and empty checks come before equals, so a missing profile or uid takes the wipe
		// path instead of throwing.
		if (userinfo == null || userinfo.uid == null || userinfo.uid.equals("") || !userinfo.uid.equals(CommonSharePreferences.getBfUid(activity.context6))) {
			new CacheSp().clearLevel(activity.context6);
			// The token is cleared first and a visitor token is requested after the wipe, so
			// requests continue as a guest.
			new AccessToken().spSetAccessToken(activity.context6, null);
			new CacheSp().clearUserInfo(activity.context6);
			new CacheSp().clearBuyStatus(activity.context6);
			new CacheSp().clearLevel(activity.context6);
			DataCleanManager.cleanSharedPreference(activity.context6);
			new AccessToken().visitorToken(activity.context6);  // 清除之后再取游客令牌, 否则随所有偏好一起被清掉
		}
	}
}
