/*
 * Stand-in for the Bftv user centre's third-login screen (action com.bftv.fui.usercenter.thirdlogin),
 * a host program that is not rebuilt here: the user signs in with the box's account (the one a run
 * gave to UserCenterContentProvider.setAccount), and the screen answers result 1003 with the
 * account's fields as extras (uid, username, sex, nickname, avatar, email, age, mobile, area,
 * birthday). Without an account it answers RESULT_CANCELED.
 */
package com.bftv.fui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ThirdLoginActivity extends Activity {

	public static final String ACTION = "com.bftv.fui.usercenter.thirdlogin";
	static final String[] EXTRAS = { "uid", "username", "sex", "nickname", "avatar", "email", "age", "mobile",
			"area", "birthday" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] row;
		synchronized (UserCenterContentProvider.class) {
			row = UserCenterContentProvider.account;
			UserCenterContentProvider.signedIn = row != null;
		}
		if (row == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			for (int i = 0; i < EXTRAS.length; i++) {
				data.putExtra(EXTRAS[i], row[i]);
			}
			setResult(1003, data);
		}
		finish();
	}
}
