/*
 * Loads the base user info off the main thread through the activity, then back on the main thread
 * either applies it or falls back to third-party login when nothing came back.
 */
package com.renlavex.raz_tv.activity_pay;

import android.os.AsyncTask;

import com.renlavex.raz_tv.config.UserInfo;

class BfLoginBaseInfoTask extends AsyncTask<Object, String, UserInfo> {
    final BfLoginActivity activity;

    BfLoginBaseInfoTask(BfLoginActivity activity) {
        this.activity = activity;
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected UserInfo doInBackground(Object... params) {
		UserInfo u = new UserInfo();
		u = activity.getBaseUserInfo();
		return u;
	}

	@Override
	protected void onPostExecute(UserInfo result) {
		super.onPostExecute(result);
		// A null result is the only thing that routes to third-party login, whatever caused it
		// inside getBaseUserInfo.
		if (result != null) {
			activity.applyBaseUserInfo();
		} else {
			activity.startThirdPartyLogin();
		}
	}
}
