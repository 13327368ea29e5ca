/*
 * Handles message 1, whose obj is the token-refresh reply. Only the reply "400" acts: if
 * spGetAccessToken returns true, the stored token, cached user info and all shared preferences are
 * cleared, a visitor token is fetched and a re-login toast is shown. The profile is then requested
 * either way. Blank or other replies do nothing.
 */
package com.renlavex.raz_tv.activity;

import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.DataCleanManager;
import com.renlavex.raz_tv.utils.MyToast;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;
		case 1: {
			String str = (String) msg.obj;
			if ((TextUtil.isBlank(str)) || (!str.equals("400")))
				break;
			// 令牌失效时清除登录信息并提示重新登录
			if (new AccessToken().spGetAccessToken(this.activity.context6)) {
				// The stored token is cleared, cached user data and shared preferences are wiped,
				// then a visitor token is requested.
				new AccessToken().spSetAccessToken(this.activity.context6, null);
				new CacheSp().clearUserInfo(this.activity.context6);
				DataCleanManager.cleanSharedPreference(this.activity.context6);
				new AccessToken().visitorToken(this.activity.context6);  // 清除之后再取游客令牌, 否则随所有偏好一起被清掉
				new MyToast().showTextToast(this.activity.context6, "请重新登录");
			}
			this.activity.getProfile();
			break;
		}
		}
	}
}
