/*
 * Main-thread dispatcher that drives the login sequence from the results that worker tasks post. A
 * token result (3) leads to user info plus the baby list, or to registration. A baby list (4)
 * leads to profile creation or caching, and a create result (1) leads to caching. A register
 * result (5) loops back to server login, and cache completion (6) ends login. Code 0 closes the
 * activity.
 */
package com.renlavex.raz_tv.activity_pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

class BfLoginHandler extends Handler {
    final BfLoginActivity activity;

    BfLoginHandler(BfLoginActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			boolean isCreateBabySuccess = (Boolean) msg.obj;
			if (isCreateBabySuccess) {
				activity.cacheUserData();
			}
			break;
		case 3:
			String result = (String) msg.obj;
			// An empty or null token result counts as success only if an access token was actually
			// stored; "404" means the account is unknown and must be registered first.
			if (result == null || result.equals("")) {
				String accessToken = new AccessToken()
						.getAccessToken(activity.context);
				if (accessToken != null && !accessToken.equals("")) {
					activity.getUserInfo();
					activity.loadBabyList();
				} else {
					new MyToast().showTextToast(activity.context, "");
				}
			} else if (result.equals("404")) {
				activity.registerUser();
			} else {
				new MyToast().showTextToast(activity.context, "" + result);
			}
			break;
		case 4:
			Baby b = (Baby) msg.obj;
			if (b == null) {
				activity.createBabyProfile();
			} else {

				activity.cacheUserData();
			}
			break;
		case 0:
			activity.finish();
			break;
		case 5:

			String registerResult = (String) msg.obj;
			if (registerResult != null && !registerResult.equals("")) {

				// str becomes "0" when error_code is 0 or absent, because optInt defaults to 0.
				// For example, {"error_code":0} logs in, while {"error_code":7} leaves str empty
				// and shows the raw text unless it contains "username"; unparsable text also
				// leaves str empty.
				int errorCode = 0;
				String str = "";
				try {
					JSONObject jObject = new JSONObject(registerResult);
					errorCode = jObject.optInt("error_code");
					str = errorCode == 0 ? errorCode + "" : "";
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (registerResult.equals("") || !str.equals("")
						|| registerResult.contains("username")) {
					activity.loginToServer(activity.uid,
							activity.platform);
				} else {
					new MyToast().showTextToast(activity.context,
							registerResult);
				}

			}
			break;

		case 8:
			Toast.makeText(activity.context, "", Toast.LENGTH_LONG)
					.show();
			break;
		case 6:
			activity.onLoginSucceeded();
			break;
		}

	}
}
