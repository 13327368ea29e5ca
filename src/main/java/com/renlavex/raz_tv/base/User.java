package com.renlavex.raz_tv.base;

import android.content.Context;

import com.renlavex.raz_tv.api.ApiRequester;
import com.renlavex.raz_tv.api.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The logged-in user (prefs "user_info"); also the shape gson reads from user/profile.
 */
public class User {

	private static final String SP_USER_INFO = "user_info";

	private String id;
	private String phone;

	public User(Context context) {
		id = context.getSharedPreferences(SP_USER_INFO, 0).getString("user_id", "");
		phone = context.getSharedPreferences(SP_USER_INFO, 0).getString("phone", "");
	}

	public static boolean isLogin(Context context) {
		return new AccessToken().spGetAccessToken(context);
	}

	/**
	 * The name the user logged in with: a phone number, or the platform's user id.
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Fetches user/profile and keeps the user's id and login name; null when there is no user.
	 */
	public User getUserInfo(Context context, String loginName) {
		Object[] result = new JsonParser().parseUser(new ApiRequester().getJson(context, "user/profile", ""));
		if (result == null || result[1] == null) {
			return null;
		}
		User user = (User) result[1];
		user.phone = loginName;
		context.getSharedPreferences(SP_USER_INFO, 0).edit().putString("user_id", user.id)
				.putString("phone", loginName).commit();
		return user;
	}

	/**
	 * 刷新令牌. Returns "" when a new token was stored, else the server's error_code ("400": the
	 * login is over).
	 */
	public String tokenRefresh(Context context) {
		AccessToken accessToken = new AccessToken();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "refresh_token"));
		params.add(new BasicNameValuePair("refresh_token", accessToken.getRefreshToken(context)));
		JSONObject json = accessToken.postToken(context, params);
		if (json == null) {
			return "";
		}
		return accessToken.storeToken(context, json, false) ? "" : json.optString("error_code");
	}
}
