/*
 * Calls the activity's getBaseUserInfo off the main thread, then opens BfLoginActivity on the main
 * thread. The untyped doInBackground and onPostExecute overrides forward to typed helpers through
 * a cast.
 */
package com.renlavex.raz_tv.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.renlavex.raz_tv.activity_pay.BfLoginActivity;
import com.renlavex.raz_tv.config.UserInfo;

class LoadUserInfoTask extends AsyncTask {
	final PlanetSelActivity activity;

	LoadUserInfoTask(PlanetSelActivity activity) {
		this.activity = activity;
	}

	protected UserInfo fetchUserInfo(
			Object... params) {
		new UserInfo();
		return this.activity.getBaseUserInfo();
	}

	/**
	 * The loaded UserInfo goes only to super; the login screen opens whatever value arrives.
	 */
	protected void onUserInfoLoaded(
			UserInfo userInfo) {
		super.onPostExecute(userInfo);
		Intent intent = new Intent(this.activity.context3,
				BfLoginActivity.class);
		this.activity.context3.startActivity(intent);
	}

	protected Object doInBackground(Object[] params) {
		return fetchUserInfo(params);
	}

	protected void onPostExecute(Object result) {
		onUserInfoLoaded((UserInfo) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
