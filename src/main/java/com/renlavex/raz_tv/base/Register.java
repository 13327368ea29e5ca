package com.renlavex.raz_tv.base;

import android.content.Context;

import com.renlavex.raz_tv.api.HttpHelper;
import com.renlavex.raz_tv.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Register {

	/**
	 * 注册 (type "phone" with the SMS code). Returns "注册成功", the server's error text, or ""
	 * when there was no reply.
	 */
	public String register(Context context, String type, String username, String password, String phone, String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
		String reply = new HttpHelper().postFormIgnoreStatus(Constant.serverName(context) + "oauth2/register", params);
		if (reply == null) {
			return "";
		}
		try {
			String error = new JSONObject(reply).optString("error");
			return error.equals("") ? "注册成功" : error;
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
