/*
 * Turns messages into UI actions for CountryPassOverActivity: 0 closes the screen, 2 shows the
 * right page image, and 401 expires the login and opens a login screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.activity_pay.LetvLoginActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.utils.Tools;

class PassOverHandler extends Handler {

	final CountryPassOverActivity activity;

	PassOverHandler(CountryPassOverActivity passoverLevel) {
		activity = passoverLevel;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.finish();
			break;
		case 2:
			activity.pageImageRight.setVisibility(View.VISIBLE);
			break;
		case 401:
			DownloadHelper.expireLogin(activity.context22);
			// Tools.isLetv chooses LetvLoginActivity over PhoneLoginActivity. In both cases this
			// screen finishes after the login screen starts.
			if (Tools.isLetv(activity.context22)) {
				activity.startActivity(new Intent(activity.context22,
						LetvLoginActivity.class));
			} else {
				activity.startActivity(new Intent(activity.context22,
						PhoneLoginActivity.class));
			}
			activity.finish();
			break;
		default:
			break;
		}
	}
}
