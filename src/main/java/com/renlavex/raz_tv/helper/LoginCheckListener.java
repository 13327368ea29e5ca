/*
 * Turns the SDK's reply to the login-dialog request into a handler message. For the expected
 * module code it parses isLogin from the JSON, stores it in HomeSdkManager, and posts what=4 with
 * the flag. Any other code posts what=3.
 */
package com.renlavex.raz_tv.helper;

import android.os.Bundle;
import android.os.Message;

import com.talrario.homesdk.campaign.CampaignsDataReqListener;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCheckListener implements CampaignsDataReqListener {
	@Override
	public void onReqDataResult(String moduleCode, String result) {
		if (moduleCode.equals("1100020000")) {
			try {
				JSONObject json = new JSONObject(result);
				// optBoolean gives false when the key is missing or not a boolean, so an odd reply
				// counts as logged out.
				boolean isLogin = json.optBoolean("isLogin");
				HomeSdkManager.isLogin = isLogin;
				Message m = HomeSdkManager.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putBoolean("isLogin", isLogin);
				m.setData(b);
				m.what = 4;
				HomeSdkManager.handler.sendMessage(m);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Message m = HomeSdkManager.handler.obtainMessage();
			m.what = 3;
			HomeSdkManager.handler.sendMessage(m);
		}
	}
}
